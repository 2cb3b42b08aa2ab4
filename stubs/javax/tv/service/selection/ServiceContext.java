/* Stand-in for the BD-J platform (javax.tv.service.selection): where a service (title) is presented. */
package javax.tv.service.selection;

public interface ServiceContext {

	void addListener(ServiceContextListener listener);

	void removeListener(ServiceContextListener listener);
}
