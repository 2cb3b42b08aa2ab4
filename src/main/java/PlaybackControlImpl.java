/*
 * Implements Blu-ray playback control by reacting to event 7000, to which each instance subscribes
 * on construction. Each 7000 event carries a Double time. seekToTime looks up the chapters of the
 * playlist in playback and works out the current chapter. It notifies the registered
 * PlaybackListener objects with a mark event when that chapter differs from the one in the player
 * registers, and writes the chapter plus one into register 5. skipToMark seeks only when the
 * active playlist has a chapter with that number. The next, previous and play-item skips do
 * nothing.
 */
import java.awt.Component;
import java.util.ArrayList;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;

public class PlaybackControlImpl implements EventListener,PlaybackControl {

	ArrayList listeners = new ArrayList(); 

	public PlaybackControlImpl() {
		NotificationController.getInstance().addListener(this);
	}
	@Override
	public void addPlaybackControlListener(PlaybackListener playbackListener) {
		listeners.add(playbackListener);
	}
	@Override
	public Component getControlComponent() {
		return null;
	}
	@Override
	public void removePlaybackControlListener(PlaybackListener playbackListener) {
		listeners.remove(playbackListener);
	}
	@Override
	public void skipToMark(int markID) {

		// Chapters are matched on their number field, not their array position; with no match,
		// nothing is seeked.
		Playlist2 actualPlaylist = Project.getInstance().getActiveDisc().getActualPL();

		if(actualPlaylist == null || actualPlaylist.Chapters == null)
			return;
		
		for(int i=0;i<actualPlaylist.Chapters.length;i++)
		{
			if(actualPlaylist.Chapters[i] != null && actualPlaylist.Chapters[i].number == markID)
			{
				PlaybackTimer.getInstance().seekToChapter(markID);
				return;
			}
		}
	}
	@Override
	public boolean skipToNextMark(int markType) {
		return false;
	}
	@Override
	public void skipToPlayItem(int PlayItemID) {
	}

	@Override
	public boolean skipToPreviousMark(int markType) {
		return false;
	}
	protected void OnMarkReached(int markID) {
		// Listeners are called in registration order on the calling thread, and null entries are
		// skipped.
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				if (((PlaybackListener) listeners.get(i)) != null) {
					((PlaybackListener) listeners.get(i))
							.markReached(new PlaybackMark(this, markID));
				}
			}
		}
	}


	protected void onPlayItemReached(int numPlayItem) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				if (((PlaybackListener) listeners.get(i)) != null) {
					((PlaybackListener) listeners.get(i))
							.playItemReached(new PlayItemEvent(this, numPlayItem));
				}
			}
		}
	}
	
	/**
	 * Picks the earliest chapter starting after the given time, then reports the one before it as
	 * the current chapter. The chapters are those of the playlist in playback: on the first tick
	 * of a playlist the disc's actual playlist is still the one played before.
	 */
	private void seekToTime(double time)
	{
		Playlist2 actualPlaylist = Project.getInstance().getActiveDisc().getPLByID(PlayerController.getInstance().getPlaylistInPlayback2());

		if(actualPlaylist == null 
				|| actualPlaylist.Chapters == null
				|| actualPlaylist.Chapters.length <= 0)
			return;
		
		// The loop sets this to the highest chapter number present, which stays the answer when no
		// chapter starts after time.
		int targetChapterNumber = 0;
		int targetChapterIndex = -1;
		// getCurrentChapterIndex is read twice here, and a negative register value counts as
		// chapter 0.
		int actualChapterNumber = getCurrentChapterIndex() >= 0 
				? getCurrentChapterIndex() : 0;
				
		for(int i=0;i<actualPlaylist.Chapters.length;i++)
		{
			if(actualPlaylist.Chapters[i] != null 
					&& actualPlaylist.Chapters[i].Time > time)
			{
				if(targetChapterIndex == -1 || actualPlaylist.Chapters[i].Time < actualPlaylist.Chapters[targetChapterIndex].Time)
				{
					targetChapterIndex = i;
				}
			}
			
			// This check is null-guarded as well, so a null chapter entry is skipped.
			if(actualPlaylist.Chapters[i] != null && actualPlaylist.Chapters[i].number > targetChapterNumber)
				targetChapterNumber = actualPlaylist.Chapters[i].number;
		}

		// Example: chapters numbered 1, 2 and 3 start at 0, 60 and 120. For time 75 the earliest
		// later chapter is 3, so the target is 2 and register 5 gets 3. For time 130 no chapter is
		// later, so the target stays 3 and register 5 gets 4.
		if(targetChapterIndex != -1)
			targetChapterNumber = actualPlaylist.Chapters[targetChapterIndex].number - 1 ;
		
		// Listeners hear only of a changed chapter, but register 5 is written on every tick.
		if(actualChapterNumber != targetChapterNumber)
			OnMarkReached(targetChapterNumber);
		
		RegisterAccessor.getInstance().setPSR(5, targetChapterNumber+1);	
	}
	
	/**
	 * Reads PlayerRegisters.getChapter(true); a negative result is treated as 0 by the caller.
	 */
	private int getCurrentChapterIndex()
	{
		return PlayerRegisters.getChapter(true);

	}
	@Override
	public int[] listeningOn() {
		return new int[]{7000};
	}
	@Override
	public boolean receive(int eventId, Object data) {
		
		// Other event ids, and data that is not a Double, are ignored; true is returned for every
		// event.
		if(eventId == 7000 && data instanceof Double)
		{
			seekToTime((Double)data);
		}
		
		return true;
	}
}
