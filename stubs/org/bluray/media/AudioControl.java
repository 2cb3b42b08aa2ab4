/* Stand-in for the BD-J platform (org.bluray.media): player control for the audio streams. */
package org.bluray.media;

import org.davic.media.LanguageControl;

public interface AudioControl extends LanguageControl {

	int[] listAvailableStreamNumbers();

	int getCurrentStreamNumber();

	void selectStreamNumber(int streamNumber) throws StreamNotAvailableException;
}
