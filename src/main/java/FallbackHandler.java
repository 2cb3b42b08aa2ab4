/**
 * Sequence used for episodes where no pre-roll notice is shown: it plays no assets.
 */
public class FallbackHandler extends SequenceBase
{
	static FallbackHandler instance;

	public static SequenceBase getInstance()
	{
		// Created on the first call; every later call returns that same instance.
		if (instance == null)
			instance = new FallbackHandler();
		return instance;
	}

	/**
	 * Protected so that other code goes through getInstance.
	 */
	protected FallbackHandler()
	{
	}
}
