/**
 * Chooses a playlist from the event's ID extra, falling back to the ID set through setPlayListId,
 * and returns true without action when neither is present. It first sends 2003 with the playlist's
 * stream profile when AUDIO_STREAM is given. It then sends at most one of: 2011 for MARK_NUMBER,
 * 2018 for SCENE_TIME, or 2009 when the playlist differs from the current one or none is playing.
 * SCENE_TIME is multiplied by 1,000,000,000 in long arithmetic, so 2 becomes 2,000,000,000.
 * Exceptions while sending are logged, and successResult is returned.
 */
public class TargetPlayListAction extends Behavior
{	
	private String playListId = null;
	

	public boolean execute(Event evt) {
		String playListToPlay = null;
		if(!evt.getExtraInfo().containsKey("ID"))
		{
			if (playListId == null || playListId.equals(""))
			{
				return true;
			}
			else {
				playListToPlay = playListId;
			}
		}
		else {
			playListToPlay = (String)evt.getExtraInfo().get("ID");
		}
		
		Playlist2 pl = Project.getInstance().getActiveDisc().GetPL(playListToPlay);
		
		int mark = -1;
		String audiostream=null;
		Long msStart = null;
		
		if (evt.getExtraInfo().containsKey("MARK_NUMBER")) {
			mark = Integer.parseInt((evt.getExtraInfo().get("MARK_NUMBER")).toString());
		}
		if (evt.getExtraInfo().containsKey("AUDIO_STREAM")) {
			audiostream = (String) evt.getExtraInfo().get("AUDIO_STREAM");

		}
		
		if (evt.getExtraInfo().containsKey("SCENE_TIME")) {
			msStart = (Long) evt.getExtraInfo().get("SCENE_TIME");
		}
		
		
		try
		{
			if (audiostream != null) {
				NotificationController.getInstance().send(2003, new StreamInfo2(pl.PlStreamProfile_ID, audiostream));
			}
				
			if(mark != -1)
			{
				NotificationController.getInstance().send(2011, new SceneEvent(playListToPlay, mark, 0));
			}
			else if (msStart != null) {
				TrackSegment ts = new TrackSegment(msStart.longValue() * 1000 * 1000 * 1000, playListToPlay, mark, 0);
				NotificationController.getInstance().send(2018, ts);				
			}
			else {
				Playlist2 currentPL = Project.getInstance().getActiveDisc().getCurrentPL();
				if (mark != -1 || currentPL == null || !currentPL.equals(pl)) {
					NotificationController.getInstance().send(2009, 
							 playListToPlay);
				}
			}
		}
		catch(Exception e)
		{
			Log.error("Exception in OnOkTargetPlayList: " + e.toString());
		}
		
		return successResult;
	}

	public void setPlayListId(String playListId) {
		this.playListId = playListId;
	}

}
