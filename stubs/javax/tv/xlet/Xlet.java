/* Stand-in for the BD-J platform (javax.tv.xlet): the life-cycle interface of an xlet. */
package javax.tv.xlet;

public interface Xlet {

	void initXlet(XletContext ctx) throws XletStateChangeException;

	void startXlet() throws XletStateChangeException;

	void pauseXlet();

	void destroyXlet(boolean unconditional) throws XletStateChangeException;
}
