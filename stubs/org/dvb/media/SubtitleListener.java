/* Stand-in for the BD-J platform (org.dvb.media): receives subtitle (de)selection events. */
package org.dvb.media;

import java.util.EventListener;
import java.util.EventObject;

public interface SubtitleListener extends EventListener {

	void subtitleStatusChanged(EventObject event);
}
