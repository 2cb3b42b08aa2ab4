/* Stand-in for the BD-J platform (org.dvb.event): receives the UserEvents it registered for. */
package org.dvb.event;

import java.util.EventListener;

public interface UserEventListener extends EventListener {

	void userEventReceived(UserEvent event);
}
