/* Stand-in for the BD-J platform (javax.tv.service.selection): a change in a ServiceContext. */
package javax.tv.service.selection;

import java.util.EventObject;

public class ServiceContextEvent extends EventObject {

	public ServiceContextEvent(ServiceContext source) {
		super(source);
	}

	public ServiceContext getServiceContext() {
		return (ServiceContext) getSource();
	}
}
