/* Stand-in for the BD-J platform (javax.tv.media): player control that reports stream selections. */
package javax.tv.media;

import javax.media.Control;

public interface MediaSelectControl extends Control {

	void addMediaSelectListener(MediaSelectListener listener);

	void removeMediaSelectListener(MediaSelectListener listener);
}
