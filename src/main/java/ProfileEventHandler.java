/**
 * An event handler that takes over the stream profile of an episode playlist.
 */
public class ProfileEventHandler extends PlaylistEventHandler {
	static ProfileEventHandler instance;
	
	/**
	 * Lazy and not synchronized, so two threads can each create an instance.
	 */
	static PlaylistEventHandler getInstance(){
		if( instance == null ){
			instance = new ProfileEventHandler();
		}
		
		return instance;
	}
	
	protected void applyProfile(Playlist2 inp){
		// Update the local profile, and then call parent
		EpisodePlaylist ep = (EpisodePlaylist)inp;
		
		// The assignment keeps the stream profile locally. The saved flag is updated only when a
		// profile is present; otherwise the old flag is kept.
		if( ep != null && (streamProfile = ep.mStreamProfile) != null ){ // keep local copy of stream profile
			setPartOfSavedPlaylist( Playlist2.SavedPlName != null && Playlist2.SavedPlName.equals( ep.Name ) || ep.IsPartOfSavedPl() ); // flag whether the playlist belongs to the saved playlist
		}
		
		// The parent call is always made, even for a null playlist.
		super.setPlaylist(inp);
		
	}
	
	protected int[] getDefaultSizes(){
		// A single default size of 2000.
		int sizes[] = { 2000 };
		return sizes;
	}
}
