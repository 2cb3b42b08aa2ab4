/* Stand-in for the BD-J platform (org.bluray.media): playback has reached a play item. */
package org.bluray.media;

import java.util.EventObject;

public class PlaybackPlayItemEvent extends EventObject {

	private int playItem;

	public PlaybackPlayItemEvent(PlaybackControl source, int playItem) {
		super(source);
		this.playItem = playItem;
	}

	public int getPlayItem() {
		return playItem;
	}
}
