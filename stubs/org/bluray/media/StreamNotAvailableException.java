/* Stand-in for the BD-J platform (org.bluray.media): a stream number that the playlist does not have. */
package org.bluray.media;

public class StreamNotAvailableException extends Exception {
}
