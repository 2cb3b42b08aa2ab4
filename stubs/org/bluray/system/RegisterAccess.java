/* Stand-in for the BD-J platform (org.bluray.system): the player's general purpose (GPR) and player status (PSR) registers. */
package org.bluray.system;

public class RegisterAccess {

	private static RegisterAccess instance = new RegisterAccess();

	private int[] gprs = new int[4096];
	/**
	 * PSRs stay 0, unlike a player's.
	 */
	private int[] psrs = new int[128];

	protected RegisterAccess() {
	}

	public static RegisterAccess getInstance() {
		return instance;
	}

	public synchronized int getGPR(int num) {
		return gprs[num];
	}

	public synchronized void setGPR(int num, int value) {
		gprs[num] = value;
	}

	public synchronized int getPSR(int num) {
		return psrs[num];
	}
}
