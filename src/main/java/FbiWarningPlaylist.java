/*
 * Single shared sequence that plays a logo playlist and an FBI warning, in Spanish when the
 * primary audio language is Spanish and in English otherwise. queueAssets always adds the logo. It
 * adds the warning too, and marks it done, only when both playlists map to the same title on the
 * active disc. When the titles differ, play hands the list over with an event message instead:
 * 2027 when a project is active, which receive turns into a separate warning play chained to the
 * next playlist, or 3022 otherwise. handleFbiReset uses fbiDone to decide whether to rearm the
 * sequence.
 */
import java.util.ArrayList;

public class FbiWarningPlaylist extends SequenceBase {

	static FbiWarningPlaylist instance;
	public boolean fbiDone = false;
	private boolean titlesMatch = false;
	public static SequenceBase getSharedInstance() {
		if (instance == null)
			instance = new FbiWarningPlaylist();

		return instance;
	}

	protected FbiWarningPlaylist() {
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSkip() {
		return true;
	}

	protected boolean isLooping() {
		return false;
	}

	protected void onStart(Playlist2 pl) {
	}

	public boolean play(Playlist2 pl) {
		if(playAssets) {
			// playAssets is updated before the list is built, so a later call plays only if
			// shouldReplayAssets allowed it.
			playAssets = shouldReplayAssets();
			ArrayList list = buildAssetList(pl);
			if(titlesMatch) {
				return playAssetList(list, pl, null);
			}
			else {
				if(ProjectController.getInstance().isActive()) {
					return playAssetList(list, null, new EventMessage2(2027,new ContentAsset("FBI", -1)));
				}
				else {
					return playAssetList(list, null, new EventMessage2(3022,"FBIWarning"));
				}
			}
		}
		return false; 
	}

	protected void queueAssets(Playlist2 pl) {
		final Playlist2 logoAsset = (TrackFactory.getPlaylist("LOGO", -1, -1));
		addAsset(logoAsset, assets);
		final Playlist2 fbiAsset = getFbiAsset();
		final Integer logoTitle = (Project.getInstance().getActiveDisc().getTitleFromPL(logoAsset.Name));
		final Integer fbiTitle = (Project.getInstance().getActiveDisc().getTitleFromPL(fbiAsset.Name));
		// The titles are Integer objects, so they are compared with equals; a null from either
		// lookup leaves titlesMatch false.
		if(logoTitle != null && fbiTitle != null && logoTitle.equals(fbiTitle)) {
			titlesMatch = true;
			addAsset(fbiAsset, assets);
			fbiDone = true;
		}
	}

	private void playFbiAssets() {
		// Set before the lookup, so the warning counts as done even when no FBI playlist is found.
		fbiDone = true;
		final Playlist2 fbiAsset = getFbiAsset();
		if(fbiAsset != null) {
			fbiAsset.setNextPL(getNextPlaylist());
			fbiAsset.Play();
		}
	}

	protected Playlist2 getFbiAsset() {
		Playlist2 fbiAsset = null;
		if (PlayerRegisters.getAudioLanguage(true) == LanguageRegistry.LANG_SPANISH) {
			fbiAsset = (TrackFactory.getPlaylist("FBI", LanguageRegistry.LANG_SPANISH, -1));
		} else {
			fbiAsset = (TrackFactory.getPlaylist("FBI", LanguageRegistry.LANG_ENGLISH, -1));
		}
		return fbiAsset;
	}

	public void onFinish() { }

	public int[] listeningOn() {
		return new int[]{2027};
	}

	/**
	 * Reacts only to message 2027 carrying an FBI ContentAsset, which play posts when a
	 * project is active.
	 */
	public boolean receive(int id, Object data) {
		if (id == 2027) {
			if(data != null && data instanceof ContentAsset && "FBI".equals(((ContentAsset)data).getAssetType())) {
				playFbiAssets();
			}
		}
		// Returns true for every message, handled or not.
		return true;
	}

	public String getPlaylistName() {
		return "FeatureAssetsVPL";
	}	

	public boolean handleFbiReset(final Playlist2 currentTitle) {
		boolean reset = true;

		// Rearming is allowed only for a title not played from the start that is either at scene
		// 0, or cannot be resumed and has a negative scene; any other title returns false at once.
		if( !(((!currentTitle.CanBeResumed() && currentTitle.getSceneNo() < 0) || currentTitle.getSceneNo() == 0)
				&& !currentTitle.isPlayedFromStart()) ) {
			reset = false;
		}
		else {
			if(!fbiDone) {
				Log.debug("fbi NOT DONE");
				Reset();
				ArrayList assestList = assets;
				// Zeroing the counts lets each CountedPlayAsset in the list play again after
				// Reset.
				if(assestList!=null && assestList.size()>0 ) {
					for(int i = 0; i< assestList.size(); i++) {
						Playlist2  PL =  (Playlist2) assestList.get(i);
						if(PL instanceof CountedPlayAsset) {
							((CountedPlayAsset)PL).setPlayCount(0);
						}
					}

				}
				currentTitle.setAssetsPlayed(true);					
			}

		}
		return reset;
	}
	
	public boolean allowsResume() {
		return true;
	}
}
