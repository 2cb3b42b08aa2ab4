/* Stand-in for the BD-J platform (org.bluray.ti): knows the disc in the player. */
package org.bluray.ti;

public class DiscManager {

	private static DiscManager instance = new DiscManager();

	/**
	 * There is no disc certificate to read, so the disc in the player has an id of 32 zero digits.
	 */
	private Disc currentDisc = new Disc() {
		public String getId() {
			return "00000000000000000000000000000000";
		}
	};

	protected DiscManager() {
	}

	public static DiscManager getDiscManager() {
		return instance;
	}

	public Disc getCurrentDisc() {
		return currentDisc;
	}
}
