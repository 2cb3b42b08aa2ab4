import java.util.ArrayList;

/**
 * This is the singleton class used to keep a track of the most recent delivered events
 * and their receivers.
 *
 */

public class EventLog {
	
	
	private static ArrayList events;
	private static ArrayList receivers;
	private static EventLog instance;
	
	/**
	 * The lists are static but are only created here, so getInstance must be called before
	 * addEvent or logLastEvent.
	 */
	private EventLog ( ) {
		
		events = new ArrayList ( );
		receivers = new ArrayList ( );
	}
	
	public static EventLog getInstance ( ) {
		
		if ( instance == null ) {
			
			instance = new EventLog ( );
		}
		
		return instance;
	}
	
	/**
	 * This function is used to add new events and the corresponding receivers to the two arraylists
	 * held by this class.  The first time this method is called, both ArrayLists 
	 * have no element and as more and more calls are made to this method, the Lists will grow.  
	 * This continue until more than 20 elements are held afterwhich strict FIFO will be used.  That is, the addition
	 * of any new element will cause the oldest element to be removed while the invoker's event 
	 * and receiver elements are placed at the tail of each ArrayList.
	 * @param evtClass The description of the event
	 * @param evtRecv The description of the receiver of the event
	 */
	
	public synchronized void addEvent ( String evtClass, String evtRecv ) {
		
		// Size is checked before adding, so the log grows to 21 entries and then stays there,
		// dropping the oldest for each new pair.
		if ( events.size ( ) > 20 ) {
			
			events.remove ( 0 );
			receivers.remove ( 0 );		
			events.add ( evtClass );
			receivers.add ( evtRecv );
		}
		else {
			
			events.add ( evtClass );
			receivers.add ( evtRecv );
		}
	}
	
	/**
	 * A copy of the events of the log, oldest first, taken under the log's lock: the dispatcher
	 * adds to the log while the debug overlay reads it on the pad's timer.
	 */
	public synchronized ArrayList getEvents ( ) {
		return new ArrayList ( events );
	}

	/**
	 * Acts only in development mode. It logs the newest pair and removes it, so repeated calls
	 * walk back through the history.
	 */
	public synchronized void logLastEvent ( ) {
		
		if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 ) {
			
			if ( events.size ( ) > 0 ) {
				
				int size = events.size ( );
				
				String nthEvent = ( String ) events.get ( size - 1 );
				String nthRecv = ( String ) receivers.get ( size - 1 );
				
				Log.info ( "\n" + size + ": " + "Last Event Delivered : " + nthEvent );
				Log.info ( "\nReceiver : " + nthRecv );
				
				// events and receivers are parallel lists and must always lose the same index
				// together.
				events.remove ( size - 1);
				receivers.remove ( size - 1 );
				
				return ;
			}
		}
		return ;
	}
}
