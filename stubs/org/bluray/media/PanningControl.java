/* Stand-in for the BD-J platform (org.bluray.media): player control for the audio panning. */
package org.bluray.media;

import javax.media.Control;

public interface PanningControl extends Control {
}
