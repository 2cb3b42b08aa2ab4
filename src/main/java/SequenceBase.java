import java.util.ArrayList;

/**
 * Pre-roll sequence: asset playlists (logo, warnings, notices) played as one virtual playlist
 * before a playlist. TrackFactory picks the sequence of each playlist; the subclasses choose the
 * assets in onStart and queueAssets. This base class plays no assets.
 */
public class SequenceBase implements EventListener {

    /**
     * Package-visible; getInstance creates a plain SequenceBase only if nothing set this first.
     */
    static SequenceBase instance;

    /** Assets of the sequence last built, in play order. */
    protected ArrayList assets = new ArrayList();
    /** The assets play once; shouldReplayAssets decides whether they play again, Reset allows it. */
    protected boolean playAssets = true;
    /** The playlist the sequence was last built for. */
    protected Playlist2 mNextPlaylist;

    public static SequenceBase getInstance() {
        if (instance == null) {
            instance = new SequenceBase();
        }
        return instance;
    }

    protected SequenceBase() {
        // Every instance, subclasses included, registers itself as a listener on construction.
        NotificationController.getInstance().addListener(this);
    }

    /**
     * True when the assets are played each time they can be, before the playlist.
     */
    public boolean isAutoPlay() {
        return false;
    }

    protected boolean shouldReplayAssets() {
        return false;
    }

    public boolean canPlay(Playlist2 pl) {
        return playAssets;
    }

    /**
     * Plays the assets and then the playlist; false when nothing was started.
     */
    public boolean play(Playlist2 pl) {
        if (playAssets) {
            // Cleared before playing, so the assets play once until Reset unless
            // shouldReplayAssets returns true. An empty list still uses up that one play.
            playAssets = shouldReplayAssets();
            return playAssetList(buildAssetList(pl), pl, null);
        }
        return false;
    }

    public void Reset() {
        playAssets = true;
    }

    protected void onStart(Playlist2 pl) {
    }

    protected void queueAssets(Playlist2 pl) {
    }

    protected ArrayList buildAssetList(Playlist2 pl) {
        mNextPlaylist = pl;
        // The same list object is reused and returned, so building again clears the list handed
        // out before.
        assets.clear();
        // onStart always runs before queueAssets.
        onStart(pl);
        queueAssets(pl);
        return assets;
    }

    protected Playlist2 getNextPlaylist() {
        return mNextPlaylist;
    }

    /**
     * Adds the asset of that type, language and qualifier (-1 for any) found on the disc.
     */
    protected void addAsset(String assetType, int language, int qualifier) {
        addAsset(TrackFactory.findAsset(assetType, language, qualifier), assets);
    }

    protected void addNotice(String assetType, int language, int qualifier) {
        addAsset(assetType, language, qualifier);
    }

    protected void showNotice(String assetType, int language, int qualifier) {
        addAsset(assetType, language, qualifier);
    }

    protected void showImage(String assetType, int language, int qualifier) {
        addAsset(assetType, language, qualifier);
    }

    protected void queueImage(String assetType, int language, int qualifier) {
        addAsset(assetType, language, qualifier);
    }

    protected void addAsset(Playlist2 asset, ArrayList list) {
        // Assets not found on the disc are skipped. Duplicates keep their first position.
        if (asset != null && !list.contains(asset)) {
            list.add(asset);
        }
    }

    /**
     * Plays the list as one virtual playlist, followed by next or else by the end message; false
     * for an empty list.
     */
    protected boolean playAssetList(ArrayList list, Playlist2 next, EventMessage2 endMessage) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        Playlist2[] pls = new Playlist2[list.size()];
        list.toArray(pls);
        VirtualPlaylist sequence = createPlaylist(getPlaylistName(), pls);
        sequence.setNextPL(next);
        sequence.setEndNotification(endMessage);
        sequence.Play();
        return true;
    }

    protected VirtualPlaylist createPlaylist(String label, Playlist2[] playlists) {
        // The id is the playlist name, "AssetsVPL", unless a subclass overrides either method.
        return new VirtualPlaylist(getSequenceId(), Project.getInstance().getActiveDisc(), label, playlists);
    }

    /**
     * Name of the virtual playlist that plays the assets.
     */
    public String getPlaylistName() {
        return "AssetsVPL";
    }

    protected String getSequenceId() {
        return getPlaylistName();
    }

    /**
     * With a target, post and sendTo both call receive directly; they differ only in the
     * NotificationController call used when there is none.
     */
    protected void post(EventListener target, EventMessage2 message) {
        if (target != null) {
            target.receive(message.id, message.data);
        } else {
            NotificationController.getInstance().post(message.id, message.data);
        }
    }

    protected void sendTo(EventListener target, EventMessage2 message) {
        if (target != null) {
            target.receive(message.id, message.data);
        } else {
            NotificationController.getInstance().send(message.id, message.data);
        }
    }

    public int[] listeningOn() {
        // Listens on no ids.
        return new int[0];
    }

    public boolean receive(int id, Object data) {
        return true;
    }
}
