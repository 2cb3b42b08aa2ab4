/* Stand-in for the BD-J platform (javax.tv.xlet): thrown when an xlet cannot change state. */
package javax.tv.xlet;

public class XletStateChangeException extends Exception {
}
