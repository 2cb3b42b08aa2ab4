/* Stand-in for the BD-J platform (javax.tv.service): looks up the service (title) a locator names. */
package javax.tv.service;

import javax.tv.locator.Locator;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;

public class SIManager {

	protected SIManager() {
	}

	public static SIManager createInstance() {
		return new SIManager();
	}

	/**
	 * Returns the title a bd:// title locator names, or null when the locator names no title.
	 */
	public Service getService(Locator locator) {
		if (locator instanceof BDLocator && ((BDLocator) locator).getTitleNumber() >= 0)
			return new DiscTitle((BDLocator) locator);
		// Null here; the platform throws InvalidLocatorException instead.
		return null;
	}

	private static class DiscTitle implements Title {

		private BDLocator locator;

		DiscTitle(BDLocator locator) {
			this.locator = locator;
		}

		public String toString() {
			return "Title " + locator;
		}
	}
}
