/*
 * Keeps the locator of the selected playlist for the Blu-ray PlayListChangeControl interface.
 * selectPlayList validates the locator against the active disc before storing it and passing its
 * mark ID to PlaybackTimer. getCurrentPlayList rebuilds a locator from the stored playlist ID
 * alone.
 */
import java.awt.Component;

import javax.media.ClockStartedError;

import org.bluray.media.InvalidPlayListException;
import org.bluray.media.PlayListChangeControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.PlayList;
import org.davic.net.InvalidLocatorException;

public class PlayListControl implements PlayListChangeControl
{
	BDLocator playListLocator;
	public BDLocator getPlayListLocator()
	{ 
		return playListLocator;
	}
	/**
	 * The returned locator carries only the playlist ID. It is null before any selection or when
	 * construction fails.
	 */
	public BDLocator getCurrentPlayList()
	{ 
		BDLocator locator = null;
		if (playListLocator != null) {
			try {
				locator = new PlaylistMarkLocator(playListLocator.getPlayListId());
			} catch (InvalidLocatorException e) {
				
			}
		}
		return locator;
	}
	/**
	 * A null locator is ignored. When the player state is 600, a ClockStartedError is thrown
	 * before any check. A playlist ID of -1 is rejected as an invalid locator, and an ID unknown
	 * to the active disc is rejected as an invalid playlist.
	 */
	public void selectPlayList(BDLocator locator) throws InvalidPlayListException, javax.tv.locator.InvalidLocatorException
	{
		//clockStarted
		if(PlaybackPlayer.getInstance().getState() == 600)
		{ throw new ClockStartedError();}

		
		if(locator != null)
		{
			if(locator.getPlayListId() == -1)
			{ throw new javax.tv.locator.InvalidLocatorException(locator);}

			if(Project.getInstance().getActiveDisc().getPLByID(locator.getPlayListId()) == null)
			{ throw new InvalidPlayListException();}
			
			this.playListLocator = locator;
			PlaybackTimer.SetStartMark(playListLocator.getMarkId());			
		}
	}
	public void selectPlayList(PlayList playList){}
	public Component getControlComponent(){return null;}
}
