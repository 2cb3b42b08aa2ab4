/* Stand-in for the BD-J platform (org.bluray.media): the picture-in-picture control of an asynchronous PiP stream. */
package org.bluray.media;

public interface AsynchronousPiPControl extends PiPControl {
}
