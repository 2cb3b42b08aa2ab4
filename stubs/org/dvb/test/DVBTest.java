/* Stand-in for the BD-J platform (org.dvb.test): the test log of the player, here the console. */
package org.dvb.test;

import java.io.IOException;

public class DVBTest {

	public static void log(String id, String message) throws IOException {
		System.out.println(id + ": " + message);
	}
}
