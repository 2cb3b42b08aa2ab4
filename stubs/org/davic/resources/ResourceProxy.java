/* Stand-in for the BD-J platform (org.davic.resources): the resource a ResourceClient holds. */
package org.davic.resources;

public interface ResourceProxy {
}
