/* Stand-in for the BD-J platform (org.davic.media): player control that reports the media time presented. */
package org.davic.media;

import javax.media.Control;
import javax.media.Time;

public interface MediaTimePositionControl extends Control {

	Time getMediaTimePosition();
}
