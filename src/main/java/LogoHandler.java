/**
 * Sequence handler that is always active and cancelable, supports logo and overlay, and does not
 * need fullscreen. When it starts with a playlist it shows a fixed named image at -1,-1. It queues
 * the "LOGO" image at -1,208 only when the current audio stream's encoding type contains "DTS",
 * ignoring case.
 */
public class LogoHandler extends SequenceBase {

	public void onStart() {

	}

	protected boolean supportsLogo() {
		return true;
	}
	
	protected boolean supportsOverlay() {
		return true;
	}
	
	public boolean isAlwaysActive()
	{
		return true;
	}
	
	public boolean isCancelable()
	{
		return true;
	}
	
	protected boolean requiresFullscreen() {
		return false;
	}

	protected void onStart(Playlist2 playlist) {
			showImage("FBI", -1, -1);
	}
	protected void queueAssets(Playlist2 playlist) {
		
		StreamEntry strmE;
		strmE = playlist.getAudioStreamByID( playlist.getStreamSettings().getCurrentAudioStreamID());
		if (strmE != null && strmE.getStreamInfo() != null)
		{
			String encodingType = strmE.getStreamInfo().getEncodingType();
			
			if (encodingType!=null && encodingType.toUpperCase().indexOf("DTS")>=0)
			{
				Log.logDebug("DTS Logo Handling");
				queueImage("LOGO", -1, 208);
			}
			
			
		}
			
	}

}
