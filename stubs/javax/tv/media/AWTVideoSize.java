/* Stand-in for the BD-J platform (javax.tv.media): a video source area and its place on screen. */
package javax.tv.media;

import java.awt.Rectangle;

public class AWTVideoSize {

	private Rectangle source;
	private Rectangle destination;

	public AWTVideoSize(Rectangle source, Rectangle destination) {
		this.source = new Rectangle(source);
		this.destination = new Rectangle(destination);
	}

	public Rectangle getSource() {
		return new Rectangle(source);
	}

	public Rectangle getDestination() {
		return new Rectangle(destination);
	}
}
