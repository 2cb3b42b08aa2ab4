/* Stand-in for the BD-J platform (org.bluray.media): player control that switches the playlist being played. */
package org.bluray.media;

import javax.media.Control;
import javax.tv.locator.InvalidLocatorException;

import org.bluray.net.BDLocator;
import org.bluray.ti.PlayList;

public interface PlayListChangeControl extends Control {

	void selectPlayList(BDLocator locator) throws InvalidPlayListException, InvalidLocatorException;

	void selectPlayList(PlayList playList);

	BDLocator getCurrentPlayList();
}
