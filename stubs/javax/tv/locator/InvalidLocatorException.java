/* Stand-in for the BD-J platform (javax.tv.locator): a locator that names nothing valid. */
package javax.tv.locator;

public class InvalidLocatorException extends Exception {

	public InvalidLocatorException(Locator locator) {
		super(String.valueOf(locator));
	}
}
