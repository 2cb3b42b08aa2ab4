/* Stand-in for the BD-J platform (org.davic.resources): the holder of a scarce resource (e.g. a screen device). */
package org.davic.resources;

public interface ResourceClient {

	boolean requestRelease(ResourceProxy proxy, Object requestData);

	void release(ResourceProxy proxy);

	void notifyRelease(ResourceProxy proxy);
}
