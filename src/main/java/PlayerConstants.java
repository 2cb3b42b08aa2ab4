/**
 * STATE_IDLE and STATE_NONE share 0, CODE_SUCCESS and CODE_OK share 50, and TYPE_LOG equals
 * STATE_STOPPED, so these pairs cannot be told apart by value.
 */
public class PlayerConstants
{
	public static final byte MAX_ENTRIES = 30;
	/**
	 * Idle Event Status value
	 */
	public static final byte STATE_IDLE = 0x00;
	/**
	 * None Event Status value
	 */
	public static final byte STATE_NONE = 0x00;
	/**
	 * Started Event Status value
	 */
	public static final byte STATE_STARTED = 0x01;
	/**
	 * Paused Event Status value
	 */
	public static final byte STATE_PAUSED = 0x02;
	/**
	 * Stopped Event Status value
	 */
	public static final byte STATE_STOPPED = 0x03;
	/**
	 * Fault Event Status value
	 */
	public static final byte STATE_FAILED = 0x04;
	/**
	 * Done Event Status value
	 */
	public static final byte STATE_DONE = 0x05;
	/**
	 * Error Event Status value
	 */
	public static final byte TYPE_LOG = 0x03;
	/**
	 * Event code for done state value
	 */
	public static final byte CODE_SUCCESS = 50;
	/**
	 * Event code for done state value
	 */
	public static final byte CODE_OK = 50;
	/**
	 * Event code for pending state value
	 */
	public static final byte CODE_PENDING = 51;
	/**
	 * Event code for cancelled state value
	 */
	public static final byte CODE_CANCELLED = 52;
	/**
	 * No operation action value
	 */
	public static final byte ACTION_NONE = 0x00;
	/**
	 * Default play action for the player
	 */
	public static final byte ACTION_PLAY = 0x01;
	/**
	 * Stop action for the player
	 */
	public static final byte ACTION_STOP = 0x02;
	/**
	 * Jump Title action for the player
	 */
	public static final byte ACTION_JUMP = 0x03;
    /**
     * Select action for player
     */
    public static final byte ACTION_SELECT = 0x04;
    
    public static final byte ACTION_REPEAT = 0x05;
    
    public static final byte ACTION_SEEK = 0x06;

	public static final byte ACTION_BACK = 0x07;

	public static final byte ACTION_NEXT = 0x08;

	public static final byte ACTION_MENU = 0x09;

	public static final byte ACTION_EXIT = 0x0a;

	public static final byte ACTION_HOME = 0x0b;
	/**
	 * Debug Level 1 value
	 */
	public static final int LEVEL_1 = 1;
	/**
	 * Debug Level 2 value
	 */
	public static final int LEVEL_2 = 2;
	/**
	 * Debug Level 3 value
	 */
	public static final int LEVEL_3 = 3;
	/**
	 * Debug Level 4 value
	 */
	public static final int LEVEL_4 = 4;
	/**
	 * Debug Level 5 value
	 */
	public static final int LEVEL_5 = 5;
	/**
	 * Debug Level 6 value
	 */
	public static final int LEVEL_6 = 6;

    private static volatile boolean enabled = true;

    private static volatile EventMessage2 pendingEvent = null;

    /**
     * Only the latest queued event survives; an earlier one is overwritten.
     */
    public static synchronized void queuePendingEvent(int event) {
        pendingEvent = new EventMessage2(2001, new Integer(event) );
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static EventMessage2 getPendingEvent() {
        return pendingEvent;
    }

    public static synchronized void setEnabled( boolean enabledParam ) {
        // A pending event is delivered once, only on a false-to-true change, then cleared;
        // repeated enables do nothing.
        if ( enabledParam != enabled ) {
            enabled = enabledParam;
            if ( enabled && pendingEvent != null ) {
                // Delivery happens under the class lock, so handleMessage must not call back into
                // the synchronized methods from another thread.
                NotificationController.getInstance().handleMessage(pendingEvent);
                pendingEvent = null;
            }
		}
	}

	/* URL and media locations */
	/**
	 * Log server's address
	 */
	public static final String LOG_SERVER_URL = "logs.example/action.php";
	/**
	 * Titles jump table file name
	 */
	public static final String TITLE_JUMP_FILE = "titlejump.xml";
	public static final String BD_BOUND_FILE = "bd_bound.xml";
}
