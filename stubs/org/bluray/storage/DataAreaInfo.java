/* Stand-in for the BD-J platform (org.bluray.storage): free and total space of a storage area. */
package org.bluray.storage;

public interface DataAreaInfo {

	long getFreeSpace();

	long getTotalSpace();
}
