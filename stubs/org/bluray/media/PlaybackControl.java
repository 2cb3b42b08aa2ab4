/* Stand-in for the BD-J platform (org.bluray.media): player control for marks and play items of the playlist. */
package org.bluray.media;

import javax.media.Control;

public interface PlaybackControl extends Control {

	void addPlaybackControlListener(PlaybackListener listener);

	void removePlaybackControlListener(PlaybackListener listener);

	void skipToMark(int mark);

	boolean skipToNextMark(int markType);

	boolean skipToPreviousMark(int markType);

	void skipToPlayItem(int playItem);
}
