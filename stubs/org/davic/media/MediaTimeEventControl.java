/* Stand-in for the BD-J platform (org.davic.media): player control for events at media times. */
package org.davic.media;

import javax.media.Control;

public interface MediaTimeEventControl extends Control {
}
