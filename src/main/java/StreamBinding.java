/**
 * Ties a menu and a button to their owning playlist sequence action.
 */
class StreamBinding
{
	final PlaylistSequenceAction owner;
	Menu descriptor;
	Button format;
	
	StreamBinding(PlaylistSequenceAction owner, Menu descriptor, Button format)
	{
		this.owner = owner;		
		this.descriptor = descriptor;
		this.format = format;
	}	
}
