import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Event class represents an event in the application.
 * this includes the Event type, any associated information about the event
 * and the source that initialized (generated) the event.
 *
 * Events are dispatched through a EventDispatcher to the Behaviors.
 * @see EventDispatcher
 * @see Behavior
 */
public class Event {

    /**
     * The Type of the Event
     */
    private int eventType;
    /**
     * set if it is a user event
     */
    private boolean userEvent=false;
    /**
     * The timestamp of the event
     */
    private long timestamp=-1;

    boolean flagged=false;
    /**
     * Extra information associated with the event that cant be represented in
     * just the eventType field.
     */
    private HashMap extraInfo;
    /**
     * The source of the event
     * @see PlaybackControl2
     */
    private PlaybackControl2 source;

    static Class eventTypesClass;
    static Class stringClass;
    
	/**
	 * The copy shares the same extraInfo map as evt. The timestamp and flagged fields are not
	 * copied.
	 */
	public Event(Event evt)
	{
		this.eventType = evt.getEventType();
		this.extraInfo = evt.getExtraInfo();
		this.source = evt.getSource();
		this.userEvent = evt.isUserEvent();
	}
    /**
     * Constructor, sets the value of the eventType to 0, creates an empty extraInfo
     * and sets the source variable to null.
     */
    public Event ( ) {
        this.eventType = 0;
        extraInfo = new HashMap ( );
        source = null;
    }
    /**
     * Constructor that initializes the eventType, extraInfo and source fields of the Event
     * object.
     *
     * @param source  The source of the Event
     * @param eventType the type of the event    
     */
    public Event(PlaybackControl2 source, int eventType)
    {
        this.eventType = eventType;
        extraInfo = new HashMap();
        this.source = source;
        if (source!=null && source.getExtraInfo()!=null)
        {
            extraInfo.putAll(source.getExtraInfo());
        }
    }
    /**
     * Creates an Event of the indicated type from the object identified
     * with the indicated identification.
     *
     * @param type the type of the Event
     * @param ident the unique identifier for the object which is the source of
     * the event
     */
    public Event(int type, Identification ident){

        this.eventType = type;
        extraInfo = new HashMap();
        initSource(ident);

    }
    /**
     * Creates an Event of the specified type with the the indicated object
     *
     * @param type the type of the Event
     * @param ident  the unique identifier for the object which is the source of the event
     */
    public Event(int type, String ident){

        Identification iden= new Identification();
        iden.addGroup(ident);
        this.eventType = type;
        extraInfo = new HashMap();
        initSource(iden);
    }
    /**
     * Constructor of Event, creates an empty event with the indicated
     * type and no source.
     * @param evtType the Event type
     */
    public Event(int evtType){
        // Creates an event with no source and an empty map.
        this(null, evtType);
    }
    /**
     * Returns the Event type
     * @return The Event type
     */
    public int getEventType() 
    {
        return eventType;
    }
    /**
     * Sets the eventType
     * @param evtType The new eventType
     */
    public void setEventType(int evtType)
    {
        this.eventType = evtType;
    }

    public int getCode()
    {
        return getEventType();
    }
    /**
     * Returns the extra information associated with the Event.
     * This information includes extra information that may be needed for subsequent processing
     * on this Event type.
     * @return The extra information associated with the Event.
     */
    public HashMap getExtraInfo ( ) {

        return extraInfo;
    }
    /**
     * Sets the extraInfo object
     * @param extraInfo The new extraInfo
     */
    public void setExtraInfo(HashMap extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public HashMap getData()
    {
        return getExtraInfo();
    }

    public void setData(HashMap extraInfo)
    {
        setExtraInfo(extraInfo);
    }
    /**
     * Returns the source of the Event
     * @return The Event source
     */
    public PlaybackControl2 getSource ( ) {
        return source;
    }
    /**
     * Sets the source of the event
     * @param source The new source of the event
     */
    public void setSource(PlaybackControl2 source)
    {
        this.source = source;
    }

    public void setEntry(PlaybackControl2 source)
    {
        setSource(source);
    }

    /**
     * Test if two Events are equal.  Evaluation of equality is based on whether
     * they have the same eventType and the IDs under which they are registered must
     * be the same.
     *
     * @param object   Name of the second Event to compare with this object.
     * @return <b>true</b> if they are equal, <b>false</b> otherwise.
     */
    public boolean equals(Object object)
    {
        Event ev2 = (Event) object;

        // if ev1 or ev2 has event type -1 then ignore the event type
        if ( (this.eventType != -1 && ev2.eventType != -1) && (this.eventType != ev2.eventType))
        {
            return false;
        }

        // if ev1 or ev2 has source null then ignore the source
        if (this.source != null && ev2.source != null)
        {
            if (!this.source.getIdentification().equals(ev2.source.getIdentification()))
            {
                return false;

            }
        }

        return true;

    }

    /**
     * Return a hash code associated with this Event.  Returns the same value for
     * every Event, since equals may ignore both the eventType and the source.
     * @return  The hashCode associated with this Event
     */
    public int hashCode() {
        // A type of -1 or a null source matches any other, so neither can feed the hash.
        int hash = 0;
        return hash;
    }

    /**
     * Initialize the Event by setting the source field based
     * on the indicated ID.
     *
     * @param ident The identifier used to create the source
     */
    public void initSource(Identification ident){
        source = new IdentifiedSource(this, ident, null);
    }

    /**
     * Gets a String representation of the Event suitable for display.
     *
     * @return A String showing the typne and source of the Event
     */
    public String toString( ) {
    	// Type names are looked up only while the controller is active. The first public int field
    	// of the looked-up class whose value equals eventType supplies the name, and the name is
    	// empty when none matches.
    	if (ProjectController.getInstance().isActive()) {
    		String evtName = "";
    		
    		Class target = eventTypesClass;
			if ( target == null ) {
				try {
					target = Class.forName ( "EventType" );
				} catch ( ClassNotFoundException ex ) {
					throw new NoClassDefFoundError ( ex.getMessage ( ) );
				}
				eventTypesClass = target;
			}
    			Field [] evts =  target.getFields();
    			for (int i=0; i<evts.length; i++) {
    				try {
    					if (evts[i].getType().equals(int.class) && evts[i].getInt(null)==eventType) {
    						evtName = evts[i].getName();
    						break;
    					}
    				} catch (IllegalArgumentException e) {
    					//Ignore...
    				} catch (IllegalAccessException e) {
    					//Ignore...
    				} catch (Exception e) { }
    			}

    			return "Event =" + evtName + ", val=" + eventType + "\n source = " + source;
    		}         	
    		return "Event Val= " + eventType + "\n source = " + source;

    }


    /**
     * Returns whether this is a user event.
     *
     * @return boolean   Whether this is a user event to the Event
     */
    public boolean isUserEvent() { return userEvent;  }
    /**
     * Set the User Event
     *
     * @param a   value Whether this is a user event or not.
     */
    public void setUserEvent(boolean a) { userEvent = a; }

    /**
     * Only affects key events stored under "KEY_PRESSED_ARG"; other events are left untouched.
     */
    public void consume() {
    	
    	KeyEvent keyevent = (KeyEvent) getExtraInfo().get ( "KEY_PRESSED_ARG" );
		
		if ( keyevent != null ) {			
			
			keyevent.consume ( );
		}
    }
    
    /**
     * Returns false when no key event is stored.
     */
    public boolean isConsumed() {
    	
    	KeyEvent keyevent = (KeyEvent) getExtraInfo().get ( "KEY_PRESSED_ARG" );
		
		if ( keyevent != null ) {			
			
			return keyevent.isConsumed ( );
		}
		
		return false;
    }
    
    public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * Merges into the current map; keys that already exist are overwritten.
	 */
	public void putExtraInfo(Map extraInfo) {
		this.extraInfo.putAll(extraInfo);
	}

		/**
		 * Layout: newline, type, newline, 1 or 0 for the user flag, then the identification. The
		 * "EventType " and "UserEvent " prefixes are written only while notifications are being
		 * sent, and load expects the same setting. Errors are logged, not thrown.
		 */
		public void save(BufferedWriter bw){
			try {
				if (bw!=null) {
					bw.write("\n");
					if(AppState.getInstance().isSendingNotifications())
						bw.write("EventType ");
					bw.write(eventType+"");
					bw.write("\n");
					if(AppState.getInstance().isSendingNotifications())
						bw.write("UserEvent ");
					bw.write((userEvent?1:0)+"");
					if (source != null)
						source.getIdentification().save(bw);
					else
						new Identification().save(bw);
					
				}
				else {
					Log.error("ERROR: bw == null in SaveEvent");
				}
			} catch (Exception e) {
				Log.error ("exception in SaveEvent: " + e.toString()); 
			}
		}

		/**
		 * Only String keys with String, Integer, Boolean or Long values are written. Skipped
		 * entries still write an empty line, so the written line count equals the size header.
		 */
		private void saveExtraInfo(BufferedWriter bw){
			try {
				bw.write("\nExtraInfoSize " + extraInfo.size());
				Iterator iter = extraInfo.keySet().iterator();
				while(iter.hasNext()){
					Object obj =  iter.next();
					if(obj instanceof String){
						String key = (String) obj;
						Object obj2 = extraInfo.get(key);
						if(obj2 instanceof String || obj2 instanceof Integer
								|| obj2 instanceof Boolean || obj2 instanceof Long){
							// Class.toString gives "class java.lang.Integer", so the type name
							// ends up as the fourth token, which loadExtraInfo reads.
							bw.write("\nInfo " + key + " " + obj2.getClass().toString() +" " + obj2);
						}else {
							bw.write("\n");
							AppState.getInstance().log("Value Skipped in persisting event extra info.");
						}
					}
					else {
						bw.write("\n");
						AppState.getInstance().log("Key Skipped in persisting event extra info.");
					}
				}
			} catch (Exception e) {
				Log.error ("exception in SaveExtraInfo: " + e.toString());
			}
		}
		
		/**
		 * Reads the header lines that save writes. A non-empty ID resolves the source through the
		 * registry; otherwise a fresh IdentifiedSource is built.
		 */
		public void load(BufferedReader br){
			try {
				String line = br.readLine();
				if(AppState.getInstance().isSendingNotifications()){
					String toks[] = TextFileUtil.tokenize(line, " ");
					line = toks[1];
				}
				this.eventType = Integer.parseInt(line);
				line = br.readLine();

				if(AppState.getInstance().isSendingNotifications()){
					String toks[] = TextFileUtil.tokenize(line, " ");
					line = toks[1];
				}
				this.userEvent  = line.equals("1");
				Identification ident = new Identification();
				ident.load(br);
				if(!ident.getID().trim().equals(""))
				{
					source = (PlaybackControl2) ObjectRegistry.getInstance().getObject(ident.getID());
				}
				else
				{
					source = new IdentifiedSource(this, ident, null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		private void loadExtraInfo(BufferedReader br){
			try {
				// Reads "ExtraInfoSize n" and then n lines. Blank lines count toward n but add
				// nothing.
				int extrainfosize = Integer.parseInt(TextFileUtil.tokenize(br.readLine(), " ")[1]);
				for(int i=0;i<extrainfosize;i++)
				{
					String line = br.readLine();
					if(line != null && !line.trim().equals(""))
					{
						// line layout: Info <key> class <type> <value>
						String toks[] = TextFileUtil.tokenize(line, " ");
						String key = toks[1];
						String type = toks[3];
						String value = toks[4];
						// Each value is rebuilt through its type's one-String constructor.
						Class clazz = Class.forName(type);
						// The String class is looked up once and then cached.
						Class stringClazz = stringClass;
						if ( stringClazz == null) {
							try {
								stringClazz = Class.forName( "java.lang.String" );
							} catch ( ClassNotFoundException ex ) {
								throw new NoClassDefFoundError ( ex.getMessage ( ) );
							}
							stringClass = stringClazz;
						}
						Constructor constr = clazz.getConstructor(new Class []{stringClazz});
						Object obj = constr.newInstance(new Object[] {value});
						extraInfo.put(key, obj);
					}
				}
			}
			catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
}
