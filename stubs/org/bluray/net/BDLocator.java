/* Stand-in for the BD-J platform (org.bluray.net): a bd:// locator, e.g. bd://PLAYLIST:00001.MARK:00002 or bd://<discId>.<hexTitle>. */
package org.bluray.net;

import java.util.StringTokenizer;

import javax.tv.locator.Locator;

import org.davic.net.InvalidLocatorException;

public class BDLocator implements Locator {

	private String url;
	private int titleNumber = -1;
	private int playListId = -1;
	private int markId = -1;

	/**
	 * Parts are separated by dots: a 32 digit disc id, a hex title number, PLAYLIST:n, MARK:n
	 * (decimal); other parts (ITEM:, A1:, ...) are accepted and not kept. Absent numbers are -1.
	 */
	public BDLocator(String url) {
		if (url == null || !url.startsWith("bd://"))
			throw new InvalidLocatorException(url);
		this.url = url;
		try {
			StringTokenizer parts = new StringTokenizer(url.substring(5), ".");
			while (parts.hasMoreTokens()) {
				String part = parts.nextToken();
				// ITEM:, A1: and the like are dropped, while the platform's BDLocator reports
				// them.
				if (part.startsWith("PLAYLIST:"))
					playListId = Integer.parseInt(part.substring(9));
				else if (part.startsWith("MARK:"))
					markId = Integer.parseInt(part.substring(5));
				else if (part.indexOf(':') < 0 && part.length() != 32)
					titleNumber = Integer.parseInt(part, 16);
			}
		} catch (NumberFormatException e) {
			throw new InvalidLocatorException(url);
		}
	}

	public int getTitleNumber() {
		return titleNumber;
	}

	public int getPlayListId() {
		return playListId;
	}

	public int getMarkId() {
		return markId;
	}

	public String toString() {
		return url;
	}
}
