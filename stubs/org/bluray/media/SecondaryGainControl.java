/* Stand-in for the BD-J platform (org.bluray.media): the gain control of the secondary audio. */
package org.bluray.media;

import javax.media.GainControl;

public interface SecondaryGainControl extends GainControl {
}
