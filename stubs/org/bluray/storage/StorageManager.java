/* Stand-in for the BD-J platform (org.bluray.storage): space of the persistent and binding unit storage roots. */
package org.bluray.storage;

import java.io.File;

public class StorageManager {

	private static StorageManager instance = new StorageManager();

	protected StorageManager() {
	}

	public static StorageManager getInstance() {
		return instance;
	}

	public DataAreaInfo getPersistentDataAreaInfo() {
		return new RootArea("dvb.persistent.root");
	}

	public DataAreaInfo getBindingunitDataAreaInfo() {
		return new RootArea("bluray.bindingunit.root");
	}

	/**
	 * The space of the folder the system property names; 0 while the property is unset.
	 */
	private static class RootArea implements DataAreaInfo {

		private String property;

		RootArea(String property) {
			this.property = property;
		}

		private File root() {
			String path = System.getProperty(property);
			return path != null ? new File(path) : null;
		}

		public long getFreeSpace() {
			File root = root();
			return root != null ? root.getFreeSpace() : 0;
		}

		public long getTotalSpace() {
			File root = root();
			return root != null ? root.getTotalSpace() : 0;
		}
	}
}
