/**
 * getInstance creates one shared instance on first call for an auto-started, non-repeatable,
 * non-interruptible sequence that may run in the background. queueAssets queues INTERPOL in French
 * when French audio is set; otherwise it queues it in English, plus a French copy when French
 * subtitles are set. It then queues DISCLAIMER, MPAA_WARNING with the project's rating,
 * FORCED_TRAILER and LOGO. On message 2027 carrying an FBI asset, receive plays the FBI playlist
 * in Spanish or English, chained after FW_UPDATE when that exists, with end notification 3022
 * naming the opening title. Message 3027 posts 3020, and both codes are also passed to the
 * superclass.
 */
public class FoxEpisodicMenu extends SequenceBase
{
	static FoxEpisodicMenu instance = null;

	public static SequenceBase getInstance()
	{
		if (instance == null)
			instance = new FoxEpisodicMenu();
		return instance;
	}

	protected FoxEpisodicMenu()
	{
	}

	public boolean isRepeatable()
	{
		return false;
	}

	protected boolean isAutoStart()
	{
		return true;
	}

	public boolean isBackgroundAllowed()
	{
		return true;
	}

	protected boolean isInterruptible()
	{
		return false;
	}

	protected void onStart(Playlist2 setPL)
	{
	}

	protected void queueAssets(Playlist2 setPL)
	{
		if (PlayerRegisters.getAudioLanguage( true ) == LanguageRegistry.LANG_FRENCH) {
			addAsset("INTERPOL", LanguageRegistry.LANG_FRENCH, -1);
		}
		else {
			addAsset("INTERPOL", LanguageRegistry.LANG_ENGLISH, -1);
			if (PlayerRegisters.getSubtitleLanguage(true) == LanguageRegistry.LANG_FRENCH) {
			  addAsset("INTERPOL", LanguageRegistry.LANG_FRENCH, -1);
			}
		}

		addAsset("DISCLAIMER", -1, 206);
		addAsset("MPAA_WARNING", -1, Project.getInstance().MPAARating);
		addAsset("FORCED_TRAILER", -1, -1);
		addAsset("LOGO", -1, -1);
	}

	public void onFinish()
	{
	}

	private void playFbiWarning()
	{
		Playlist2 fbiPL = null;
        if( PlayerRegisters.getAudioLanguage( true ) == LanguageRegistry.LANG_SPANISH )
			fbiPL = TrackFactory.getPlaylist( "FBI", LanguageRegistry.LANG_SPANISH, -1 );
        else
            fbiPL = TrackFactory.getPlaylist( "FBI", LanguageRegistry.LANG_ENGLISH, -1 );

		Playlist2 fwUpdatePL = TrackFactory.getPlaylist( "FW_UPDATE", -1, -1 );

		String FBIWarning = findOpeningTitle().Name;

		if ( fwUpdatePL != null )
		{
			if ( fbiPL != null )
			{
				fwUpdatePL.setNextPL( fbiPL );
				fbiPL.setEndNotification( 3022, FBIWarning );
				fwUpdatePL.Play();
			}
		}
		else
		{
			if ( fbiPL != null )
			{
				fbiPL.setEndNotification( 3022, FBIWarning );
				fbiPL.Play();
			}
		}

	}

	private PlayTitle findOpeningTitle()
	{
		PlayTitle tt = Project.getInstance().getActiveDisc().getTitle( "OpeningSequence" );
		if ( tt == null )
		{
			tt = Project.getInstance().getActiveDisc().getTitle( "OpenSeq_BDJO" );
			if ( tt == null )
			{
				tt = Project.getInstance().getActiveDisc().getTitle( Project.OPEN_SEQ_TITLE_NUMBER );
			}
		}
		return tt;
	}

	public boolean receive(int code, Object data)
	{
		if (code == 3027)
		{
			post(null, new EventMessage2(3020, null));
		}
		else if (code == 2027)
		{
			if (data != null && data instanceof ContentAsset && "FBI".equals(((ContentAsset)data).getAssetType()))
				playFbiWarning();
		}
		return super.receive(code, data);
	}

	public int[] listeningOn()
	{
		return new int[]
		{
		  3027, 2027
		};
	}

	public String getPlaylistName()
	{
		return "FoxEpisodicMenuAssets";
	}
}
