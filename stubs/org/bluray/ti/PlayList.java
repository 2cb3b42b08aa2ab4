/* Stand-in for the BD-J platform (org.bluray.ti): a playlist of the disc. */
package org.bluray.ti;

public interface PlayList {
}
