/* Stand-in for the BD-J platform (org.bluray.media): playback has reached a mark. */
package org.bluray.media;

import java.util.EventObject;

public class PlaybackMarkEvent extends EventObject {

	private int mark;

	public PlaybackMarkEvent(PlaybackControl source, int mark) {
		super(source);
		this.mark = mark;
	}

	public int getMark() {
		return mark;
	}
}
