/**
 * Wraps an AudioSubtitleSelector, and its qualifier is the selector's static user-state key.
 */
class QualifierWrapper
extends StreamStateBase
{

	 final AudioSubtitleSelector historyState;

	QualifierWrapper(AudioSubtitleSelector state, FeatureProfile profile)
	{
		super(profile);
		historyState = state;
	}
	
	@Override
	public int getQualifier()
	{
		return AudioSubtitleSelector.getUserStateKey();
	}

	
}
