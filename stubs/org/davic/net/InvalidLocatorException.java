/* Stand-in for the BD-J platform (org.davic.net): text that is not a valid locator. Unchecked here: the
   project's code builds locators where it declares and catches nothing. */
package org.davic.net;

public class InvalidLocatorException extends RuntimeException {

	public InvalidLocatorException() {
	}

	public InvalidLocatorException(String reason) {
		super(reason);
	}
}
