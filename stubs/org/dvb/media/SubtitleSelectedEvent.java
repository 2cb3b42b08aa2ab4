/* Stand-in for the BD-J platform (org.dvb.media): subtitles are now shown. */
package org.dvb.media;

import java.util.EventObject;

public class SubtitleSelectedEvent extends EventObject {

	public SubtitleSelectedEvent(Object source) {
		super(source);
	}
}
