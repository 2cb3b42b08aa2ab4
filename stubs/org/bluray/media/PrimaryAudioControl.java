/* Stand-in for the BD-J platform (org.bluray.media): the audio control of the primary audio stream. */
package org.bluray.media;

public interface PrimaryAudioControl extends AudioControl {
}
