/* Stand-in for the BD-J platform (org.bluray.media): a playlist that is not on the disc. */
package org.bluray.media;

public class InvalidPlayListException extends Exception {
}
