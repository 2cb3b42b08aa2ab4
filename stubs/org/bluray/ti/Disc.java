/* Stand-in for the BD-J platform (org.bluray.ti): the disc in the player. */
package org.bluray.ti;

public interface Disc {

	String getId();
}
