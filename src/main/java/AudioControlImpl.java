/*
 * Exposes the current playlist's audio streams through the Blu-ray AudioControl interface. The
 * playlist comes from the StreamInfoHelper base, and the active number is read through
 * PlayerRegisters.getAudioStreamNumber. Selecting a stream checks that the playlist holds a stream
 * with that blueprint ID, then writes the number to player register 1 through the PlayerBridge. On
 * a StartedEvent, a number with no matching stream is replaced by stream 1.
 */
import java.awt.Component;

import javax.media.ControllerEvent;

import org.bluray.media.AudioControl;
import org.bluray.media.StreamNotAvailableException;

public class AudioControlImpl extends StreamInfoHelper implements AudioControl, PlayerEventListener
{
	public void controllerUpdate(ControllerEvent event) {}
	public Component getControlComponent()
	{	return null;	}
	/**
	 * Looks up the stream whose blueprint ID equals the current stream number and converts it to a
	 * language code, so a stale number yields whatever getLanguageCode gives for a missing stream.
	 */
	public String getCurrentLanguage()
	{
		Playlist2 plsl = getCurrentPlaylist();
		if(plsl != null)
		{
			return getLanguageCode(plsl.getAudioStreamByBluprintID(getCurrentStreamNumber()));
		}
		return null;
	}
	
	public int getCurrentStreamNumber()
	{	return PlayerRegisters.getAudioStreamNumber();	}

	/**
	 * With no current playlist, this returns an empty array rather than null.
	 */
	public String[] listAvailableLanguages()
	{
		Playlist2 plsl = getCurrentPlaylist();
		if(plsl == null)
			return new String[0];
		return getLanguageCodes(plsl.AudioStreams);
	}

	public int[] listAvailableStreamNumbers()
	{
		Playlist2 plsl = getCurrentPlaylist();
		if(plsl == null)
			return new int[0];
		return getBlueprintIds(plsl.AudioStreams);
	}
	public String selectDefaultLanguage(){return null;}
	public void selectLanguage(String language){}
	/**
	 * Any failure throws StreamNotAvailableException: no playlist, a null stream list, or no
	 * stream with that blueprint ID.
	 */
	public void selectStreamNumber(int streamNumber) throws StreamNotAvailableException
	{
		Playlist2 plsl = getCurrentPlaylist();
		if(plsl != null && plsl.AudioStreams != null)
		{
			if(plsl.getAudioStreamByBluprintID(streamNumber) != null)
			{
				((PlayerBridge)PlayerRegisters.getInstance()).setPSR(1, streamNumber);				
				return;
			}
		}
		throw new StreamNotAvailableException();
	}
	public void handlePlayerEvent(ControllerEvent2 event)
	{
		if(event instanceof StartedEvent)
		{
			//Fall back to the first audio stream when the current one is not in the playlist
			Playlist2 plsl = getCurrentPlaylist();
			if(plsl != null)
			{
				if(plsl.getAudioStreamByBluprintID(PlayerRegisters.getAudioStreamNumber()) == null)
				{
					if(plsl.getAudioStreams() != null && plsl.getAudioStreams().length > 0)
					{
						// If no stream has blueprint ID 1, the exception is swallowed and the
						// current number stays.
						try { this.selectStreamNumber(1); } 
						catch (StreamNotAvailableException e){}						
					}
				}				
			}			
		}
	}
}
