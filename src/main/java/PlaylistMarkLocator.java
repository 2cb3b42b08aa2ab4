/*
 * Blu-ray locator that keeps its source text. When built from numbers, it also records the
 * playlist and mark IDs used to build the URL.
 */
import org.bluray.net.BDLocator;

public class PlaylistMarkLocator extends BDLocator {
	String locatorText;
	
	int playListId;
	int markId;

	public PlaylistMarkLocator(String locatorText) {
		super(locatorText);
		this.locatorText = locatorText;
	}

	public PlaylistMarkLocator(int playListId) {

		this(PlayerController.getPlaylistUrl(playListId));
		this.playListId = playListId;
	
	}

	public PlaylistMarkLocator(int playListId, int markId) {
		this(PlayerController.buildUrl(playListId, markId));
		this.playListId = playListId;
		this.markId = markId;
	}

	/**
	 * Stays 0 unless the two-number constructor was used.
	 */
	public int getMarkId() {
		return markId;
	}

	public int getPlayListId() {
		return playListId;
	}

}
