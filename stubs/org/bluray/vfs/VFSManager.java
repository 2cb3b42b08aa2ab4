/* Stand-in for the BD-J platform (org.bluray.vfs): the virtual file system (binding unit updates, enabled clips). */
package org.bluray.vfs;

import java.io.File;
import java.util.Vector;

public class VFSManager {

	private static VFSManager instance = new VFSManager();

	/** Names (file name without extension) of the enabled clips. */
	private Vector enabledClips = new Vector();

	protected VFSManager() {
	}

	public static VFSManager getInstance() {
		return instance;
	}

	/**
	 * There is no virtual file system to update here, so the request is refused.
	 */
	public void requestUpdating(String manifestFile, String signatureFile, boolean initBackupRegs) {
		throw new SecurityException("virtual file system update is not available");
	}

	public synchronized boolean enableClip(String path) {
		String name = clipName(path);
		if (!enabledClips.contains(name))
			enabledClips.addElement(name);
		return true;
	}

	public synchronized boolean disableClip(String path) {
		return enabledClips.removeElement(clipName(path));
	}

	public synchronized boolean isEnabledClip(String clipName) {
		return enabledClips.contains(clipName);
	}

	private static String clipName(String path) {
		String name = new File(path).getName();
		int dot = name.indexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}
}
