class QualifierWrapper
extends StreamStateBase
{

	 final VisualTreeHistoryState historyState;

	QualifierWrapper(VisualTreeHistoryState state, FeatureProfile profile)
	{
		super(profile);
		historyState = state;
	}
	
	/**
	 * The qualifier comes from static state, not from the stored historyState.
	 */
	@Override
	public int getQualifier()
	{
		return VisualTreeHistoryState.currentQualifier();
	}

	
}
