/* Stand-in for the BD-J platform (javax.tv.locator): a reference to content (BDLocator is one). */
package javax.tv.locator;

public interface Locator {
}
