/* Stand-in for the BD-J platform (org.bluray.media): player control for the picture-in-picture video. */
package org.bluray.media;

import org.dvb.media.VideoPresentationControl;

public interface PiPControl extends VideoPresentationControl {

	void addPiPStatusListener(PiPStatusListener listener);

	void removePiPStatusListener(PiPStatusListener listener);

	int getCurrentStreamNumber();

	void selectStreamNumber(int streamNumber);

	boolean getDisplay();

	void setDisplay(boolean display);

	boolean getFullScreen();

	void setFullScreen(boolean fullScreen);

	boolean getIsSyncedDuringTrickPlay();
}
