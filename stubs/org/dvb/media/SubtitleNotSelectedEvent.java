/* Stand-in for the BD-J platform (org.dvb.media): subtitles are no longer shown. */
package org.dvb.media;

import java.util.EventObject;

public class SubtitleNotSelectedEvent extends EventObject {

	public SubtitleNotSelectedEvent(Object source) {
		super(source);
	}
}
