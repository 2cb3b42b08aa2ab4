/*
 * Listens on a service context for a NormalContentEvent. When one arrives, it dispatches event
 * 1121 with the owner's title number under "Title", then removes itself from the context, so only
 * the first normal start is reported.
 */
import javax.tv.service.selection.NormalContentEvent;
import javax.tv.service.selection.ServiceContextEvent;
import javax.tv.service.selection.ServiceContextListener;

class ServiceListener implements ServiceContextListener {

    final PlayerController owner;

    ServiceListener(PlayerController owner) {
        this.owner = owner;
    }

    public void receiveServiceContextEvent(ServiceContextEvent serviceContextEvent_) {
        if (serviceContextEvent_ instanceof NormalContentEvent) {
            // Title has started normally 
            Event event = new Event(1121);
            event.getExtraInfo().put("Title", new Integer(PlayerController.getTitleNumber(owner)));
            EventDispatcher.getInstance().dispatch(event);
            // remove listener
            serviceContextEvent_.getServiceContext().removeListener(this);
        }
    }

}
