/* Stand-in for the BD-J platform (org.dvb.media): player control that reports subtitle (de)selection. */
package org.dvb.media;

import javax.media.Control;

public interface SubtitlingEventControl extends Control {

	void addSubtitleListener(SubtitleListener listener);

	void removeSubtitleListener(SubtitleListener listener);
}
