class StreamBinding
{
	final PlaylistIterationAction owner;
	Menu descriptor;
	/**
	 * Holds its owner, a menu and a button together.
	 */
	Button format;
	
	StreamBinding(PlaylistIterationAction owner, Menu descriptor, Button format)
	{
		this.owner = owner;		
		this.descriptor = descriptor;
		this.format = format;
	}	
}
