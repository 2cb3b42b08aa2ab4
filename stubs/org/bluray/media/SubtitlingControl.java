/* Stand-in for the BD-J platform (org.bluray.media): player control for the subtitle streams. */
package org.bluray.media;

import org.bluray.ti.CodingType;
import org.davic.media.SubtitlingLanguageControl;
import org.dvb.media.SubtitlingEventControl;

public interface SubtitlingControl extends SubtitlingLanguageControl, SubtitlingEventControl {

	int[] listAvailableStreamNumbers();

	int getCurrentStreamNumber();

	void selectStreamNumber(int streamNumber) throws StreamNotAvailableException;

	void selectSubtitle(int index);

	CodingType getCurrentSubtitleType();

	int getSubtitleStyle();

	void setSubtitleStyle(int style);

	boolean isPipSubtitleMode();

	boolean setPipSubtitleMode(boolean mode);
}
