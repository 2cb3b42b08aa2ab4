/* Stand-in for the BD-J platform (org.davic.media): language control of the subtitles, with subtitles on/off. */
package org.davic.media;

public interface SubtitlingLanguageControl extends LanguageControl {

	boolean isSubtitlingOn();

	boolean setSubtitling(boolean on);
}
