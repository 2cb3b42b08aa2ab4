/* Stand-in for the BD-J platform (javax.tv.xlet): the context the platform hands to an xlet. */
package javax.tv.xlet;

public interface XletContext {

	Object getXletProperty(String key);

	void notifyDestroyed();
}
