/*
 * A PlaybackMarkEvent that also keeps its mark number in its own field, which getMark returns.
 */
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackMarkEvent;

public class PlaybackMark extends PlaybackMarkEvent {

    int mark;

    public PlaybackMark(PlaybackControl playbackControl, int mark) {
        super(playbackControl, mark);
        this.mark = mark;
    }

    public int getMark() {
        return this.mark;
    }
}
