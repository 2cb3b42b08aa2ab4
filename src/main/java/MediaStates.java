/**
* A wrapper class which holds static constants for media player 
* state values.
*/
public class MediaStates 
{ 	
	/** media state off*/
	public static final int STATE_OFF = 0;
	/** media state on*/
	public static final int STATE_ON = 1;
	
}
