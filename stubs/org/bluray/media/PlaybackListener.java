/* Stand-in for the BD-J platform (org.bluray.media): receives the marks and play items playback reaches. */
package org.bluray.media;

import java.util.EventListener;

public interface PlaybackListener extends EventListener {

	void markReached(PlaybackMarkEvent event);

	void playItemReached(PlaybackPlayItemEvent event);
}
