/* Stand-in for the BD-J platform (org.dvb.media): video presentation control of the background (main) video. */
package org.dvb.media;

public interface BackgroundVideoPresentationControl extends VideoPresentationControl {
}
