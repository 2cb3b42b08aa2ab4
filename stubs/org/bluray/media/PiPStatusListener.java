/* Stand-in for the BD-J platform (org.bluray.media): receives PiPStatusEvents. */
package org.bluray.media;

import java.util.EventListener;

public interface PiPStatusListener extends EventListener {

	void piPStatusChange(PiPStatusEvent event);
}
