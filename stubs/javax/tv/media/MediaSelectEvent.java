/* Stand-in for the BD-J platform (javax.tv.media): a stream selection of a player has completed. */
package javax.tv.media;

import java.util.EventObject;

import javax.media.Controller;

public class MediaSelectEvent extends EventObject {

	public MediaSelectEvent(Controller source) {
		super(source);
	}
}
