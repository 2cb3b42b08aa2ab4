/* Stand-in for the BD-J platform (javax.tv.media): receives MediaSelectEvents. */
package javax.tv.media;

import java.util.EventListener;

public interface MediaSelectListener extends EventListener {

	void selectionComplete(MediaSelectEvent event);
}
