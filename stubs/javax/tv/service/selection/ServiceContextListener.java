/* Stand-in for the BD-J platform (javax.tv.service.selection): receives ServiceContextEvents. */
package javax.tv.service.selection;

import java.util.EventListener;

public interface ServiceContextListener extends EventListener {

	void receiveServiceContextEvent(ServiceContextEvent event);
}
