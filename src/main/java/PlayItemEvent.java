/*
 * Extends the Blu-ray play-item event and keeps its own copy of the constructor's play-item index,
 * which getPlayItem returns.
 */
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackPlayItemEvent;

public class PlayItemEvent extends PlaybackPlayItemEvent
{
	int playItemIndex;

    public PlayItemEvent(PlaybackControl control, int nextPlayItem)
    {
		super(control, nextPlayItem);
        this.playItemIndex = nextPlayItem;
    }

	public int getPlayItem()
	{
		return this.playItemIndex;
	}
}
