/*
 * Serves the Blu-ray subtitling control from the current playlist and the player registers. The
 * selected stream number is read from the subpicture register and written to PSR 2 through the
 * player bridge. The on and pip flags are written to PSR 2 through applyPlaybackSetting. When
 * playback starts and the register names a stream the playlist lacks, stream 1 is selected.
 * Listeners hear about subtitles being switched on or off.
 */
import java.util.ArrayList;

import javax.media.ControllerEvent;

import org.bluray.media.StreamNotAvailableException;
import org.bluray.media.SubtitlingControl;

public class BluraySubtitleControl extends StreamInfoHelper implements SubtitlingControl, PlayerEventListener
{
	/**
	 * Holds SubtitleListener objects, with no nulls and no duplicates.
	 */
	private ArrayList subtitleListeners = new ArrayList();

	public void handlePlayerEvent(ControllerEvent2 event)
	{
		if (event instanceof StartedEvent)
		{
			Playlist2 pl = getCurrentPlaylist();
			if (pl != null)
			{
				// Falls back to stream 1 only when the playlist has subtitle streams and none
				// matches the register; a missing stream 1 is ignored.
				if (pl.getSubtitleStreamByBluprintID(PlayerRegisters.getSubpictureStream()) == null && pl.getSubtitleStreams() != null && pl.getSubtitleStreams().length > 0)
				{
					try
					{
						selectStreamNumber(1);
					}
					catch (org.bluray.media.StreamNotAvailableException e)
					{
					}
				}
			}
		}
	}

	public void controllerUpdate(ControllerEvent event)
	{
	}


	public void addSubtitleListener(org.dvb.media.SubtitleListener listener)
	{
		if (listener != null && !subtitleListeners.contains(listener))
			subtitleListeners.add(listener);
	}

	/**
	 * Tells the listeners that subtitles are shown (selected) or no longer shown.
	 */
	private void notifySubtitleListeners(boolean selected)
	{
		java.util.EventObject event = selected ? (java.util.EventObject)new org.dvb.media.SubtitleSelectedEvent(this)
				: new org.dvb.media.SubtitleNotSelectedEvent(this);
		// Listeners are called from a snapshot, so one that adds or removes listeners during the
		// callback does not disturb the loop.
		ArrayList listeners = new ArrayList(subtitleListeners);
		for (int i = 0; i < listeners.size(); i++)
			((org.dvb.media.SubtitleListener) listeners.get(i)).subtitleStatusChanged(event);
	}

	public String getCurrentLanguage()
	{
		Playlist2 pl = getCurrentPlaylist();
		if(pl != null)
			return getLanguageCode(pl.getSubtitleStreamByBluprintID(getCurrentStreamNumber()));
		return null;
	}

	public int getCurrentStreamNumber()
	{
		return PlayerRegisters.getSubpictureStream();
	}

	public org.bluray.ti.CodingType getCurrentSubtitleType()
	{
		return null;
	}

	public int getSubtitleStyle()
	{
		return 0;
	}

	public boolean isPipSubtitleMode()
	{
		return PlayerRegisters.isPipSubtitleValid();
	}

	public String[] listAvailableLanguages()
	{
		Playlist2 plsl = getCurrentPlaylist();
		if(plsl == null)
			return new String[0];
		return getLanguageCodes(plsl.SubtitlesStreams);
	}

	public int[] listAvailableStreamNumbers()
	{
		Playlist2 plsl = getCurrentPlaylist();
		if(plsl == null)
			return new int[0];
		return getBlueprintIds(plsl.SubtitlesStreams);
	}

	public void removeSubtitleListener(org.dvb.media.SubtitleListener listener)
	{
		subtitleListeners.remove(listener);
	}

	public String selectDefaultLanguage()
	{
		return null;
	}

	public void selectLanguage(String code)
	{
	}

	public void selectStreamNumber(int number) throws StreamNotAvailableException
	{
		Playlist2 pl = getCurrentPlaylist();
		// A missing playlist, an absent stream list or an unknown number throws before any
		// register is touched.
		if (pl == null || pl.SubtitlesStreams == null || pl.getSubtitleStreamByBluprintID(number) == null)
			throw new org.bluray.media.StreamNotAvailableException();
		((PlayerBridge) PlayerRegisters.getBridge()).setPSR(2, number, 0xfff);
		if (isSubtitlingOn())
			notifySubtitleListeners(true);
	}

	public void selectSubtitle(int index)
	{
	}

	public boolean setPipSubtitleMode(boolean pip)
	{
		// Sets the pip bit of PSR 2 and returns the requested value, not a value read back.
		applyPlaybackSetting(pip, 2, 0x40000000);
		return pip;
	}

	public void setSubtitleStyle(int style)
	{
	}


	public boolean isSubtitlingOn()
	{
		return PlayerRegisters.isSubtitleEnabled();
	}


	public boolean setSubtitling(boolean on)
	{
		boolean oldValue = isSubtitlingOn();	
		// The top bit of PSR 2 carries the on flag; listeners are told only when the state
		// actually changes, and the previous state is returned.
		applyPlaybackSetting(on, 2, Integer.MIN_VALUE);
		if (on != oldValue)
			notifySubtitleListeners(on);
		return oldValue;
	}

	public java.awt.Component getControlComponent()
	{
		return null;
	}
}
