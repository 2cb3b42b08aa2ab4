/**
 * The streams kept by AudioStreamController before an added-value audio is selected.
 */
class StreamUserState extends StreamStateBase
{
	final AudioStreamController controller;

	StreamUserState(AudioStreamController controller, FeatureProfile profile)
	{
		super(profile);
		this.controller = controller;
	}

	public int getQualifier()
	{
		// Every instance returns the same key from AudioStreamController.
		return AudioStreamController.getUserStateKey();
	}
}
