/*
 * EventMessage wraps data that is dispatched through the
 * NotificationController.
 */
class EventMessage {
	/**
	 * index and data are public and set by whoever fills in the message.
	 */
	public int index;
	public Object data;
	
	/**
	 * The dispatcher is fixed at construction and cannot be reassigned.
	 */
	final NotificationController dispatcher; 

	private EventMessage( NotificationController dispatcher ) {
		this.dispatcher = dispatcher;
	}

	EventMessage( NotificationController dispatcher, EventMessage unused ) {
		this( dispatcher );
	}
    
}
