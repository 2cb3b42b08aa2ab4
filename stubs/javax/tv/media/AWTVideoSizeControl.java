/* Stand-in for the BD-J platform (javax.tv.media): player control that scales and places the video. */
package javax.tv.media;

import javax.media.Control;

public interface AWTVideoSizeControl extends Control {

	AWTVideoSize getSize();

	AWTVideoSize checkSize(AWTVideoSize size);

	boolean setSize(AWTVideoSize size);
}
