/*
 * Routes incoming events through three Event lists: watched events are recorded, clear events
 * empty the recording, and snapshot triggers copy the recording aside. Matching uses
 * ArrayList.contains, so it depends on Event.equals. Each EventFilter listener is told of every
 * event after the lists are updated. The recording can be written to a text file under
 * Bookmarks.directory and read back. Many public methods are plain aliases of the core getters,
 * setters and adders.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

class ActionContext {
	private ArrayList watchedEvents;
	private ArrayList clearEvents;
	private ArrayList recordedEvents;
	private ArrayList snapshotEvents;
	private ArrayList listeners;
	private ArrayList snapshotTriggers;

	public ActionContext() {
		watchedEvents = new ArrayList();
		recordedEvents = new ArrayList();
		clearEvents = new ArrayList();
		listeners = new ArrayList();
		snapshotTriggers = new ArrayList();
		snapshotEvents = new ArrayList();
	}

	/**
	 * The steps run in a fixed order. The snapshot copies the recording before any clear, so an
	 * event that is both a trigger and a clear event leaves the old contents in the snapshot. An
	 * event that is both a clear and a watched event ends up as the only recorded entry.
	 */
	public void processEvent(Event e) {
		//if an event that triggers a snapshot occurs clone the current events
		if(snapshotTriggers.contains(e)) snapshotEvents = new ArrayList(recordedEvents);
		//if an event is found that triggers a clearing of the recorded events clear them
		if(clearEvents.contains(e)) recordedEvents.clear();
		//if the watchlist contains this event record it
		if(watchedEvents.contains(e)) recordedEvents.add(e);
		//notify listeners
		for (int i=0; i<listeners.size(); i++) ((EventFilter)listeners.get(i)).onEvent(e, this);		
	}
	
	public void handleEvent(Event e) {
		processEvent(e);
	}
	
	/**
	 * A modeDouble event goes straight into the recording rather than the watch list; a type
	 * matching none of the three modes is ignored without notice.
	 */
	public void registerEvent(Event e, int type) {
		if(type==ModeConstants.modeDouble) recordedEvents.add(e);
		else if(type==ModeConstants.modeSingle) watchedEvents.add(e);
		else if(type==ModeConstants.modeTriple) clearEvents.add(e);
	}
	
	/**
	 * Returns a copy, so callers cannot change the recording through it; the Event objects
	 * themselves are shared.
	 */
	public ArrayList getRecordedEvents() {
		return new ArrayList(recordedEvents);
	}
	
	public ArrayList getSnapshotEvents() {
		return new ArrayList(snapshotEvents);
	}

	public void setRecordedEvents(ArrayList e) {
		recordedEvents = new ArrayList(e);		
	}

	public ArrayList getEvents() {
		return getRecordedEvents();
	}

	public ArrayList getAllEvents() {
		return getSnapshotEvents();
	}

	public ArrayList getStack() {
		return getRecordedEvents();
	}

	public void setStack(ArrayList e) {
		setRecordedEvents(e);
	}

	public ArrayList getPendingEvents() {
		return getRecordedEvents();
	}

	public void setPendingEvents(ArrayList e) {
		setRecordedEvents(e);
	}

	/**
	 * Adds the events to the recorded ones.
	 */
	public void addEvents(ArrayList e) {
		// Appends without checking the watch list and keeps duplicates.
		recordedEvents.addAll(e);
	}
	
	
	public boolean addWatchedEvent(Event e){
		return watchedEvents.add(e);
	}
	
	public boolean addSnapshotTrigger(Event e) {
		return snapshotTriggers.add(e);
	}

	public boolean addClearEvent(Event e) {
		return clearEvents.add(e);
	}

	/**
	 * These three add the event to a list rather than test it, and return the result of
	 * ArrayList.add.
	 */
	public boolean accepts(Event e) {
		return addWatchedEvent(e);
	}

	public boolean handles(Event e) {
		return addSnapshotTrigger(e);
	}

	public boolean matches(Event e) {
		return addClearEvent(e);
	}

	public void addListener(EventFilter l) {
		listeners.add(l);
	}

	public void addFilter(EventFilter l) {
		addListener(l);
	}
	
	/**
	 * Writes the orientation, then a line "EventsSize n", then each event in its own save format.
	 * Any exception is logged and swallowed, so callers get no sign of failure.
	 */
	public void saveEvents(String orientation, String filename) {
		PersistentStorage pS =null;
		try{ 
			pS = PersistentStorage.getInstance();
		}
		catch(RuntimeException e){	Log.logInfo(" ApplicationDataManager.getInstance() exception: "+e.toString());
		}
		
		BufferedWriter output = null;
		try {
			output = new BufferedWriter (new FileWriter(pS.resolveFile(Bookmarks.directory+filename, false)));
			output.write(orientation);
			output.write("\nEventsSize "+recordedEvents.size());
			for(int i=0; i<recordedEvents.size();i++)
				((Event)recordedEvents.get(i)).save(output);
			output.close();
		} 
		catch(Exception e){
			Log.logInfo("exception in SystemsEventsTracker: " + e.toString());
		}
		
	}
	
	public void saveToFile(String orientation, String filename) {
		saveEvents(orientation, filename);
	}

	public String loadFromFile(String filename) {
		return loadEvents(filename);
	}

	/**
	 * Reads the format that saveEvents writes. The first space-separated token of line one is the
	 * orientation, and the second token of line two is the count, so "EventsSize 3" loads three
	 * events. The recording is replaced before reading, so a failure partway leaves only the
	 * events read so far; "" is returned if the orientation was never read.
	 */
	public String loadEvents(String filename) {
		PersistentStorage pS =null;
		try{ 
			pS = PersistentStorage.getInstance();
		}
		catch(RuntimeException e){	Log.logInfo(" ApplicationDataManager.getInstance() exception: "+e.toString());
		}
		
		BufferedReader input = null;
		String orientation = "";
		try {
			input = new BufferedReader (new FileReader(pS.resolveFile(Bookmarks.directory+filename, false)));
			// Only the first word is kept, so an orientation saved with spaces comes back
			// truncated.
			orientation = TextFileUtil.tokenize(input.readLine()," ")[0];
			int numEvents =Integer.parseInt( TextFileUtil.tokenize(input.readLine()," ")[1]);
			recordedEvents= new ArrayList();
			for(int i=0; i<numEvents; i++){
				Event e = new Event();
				e.load(input);
				recordedEvents.add(e);
			}
		} 
		catch(Exception e){
			Log.logInfo("exception in SystemsEventsTracker: " + e.toString());
		}
		
		return orientation;
		
	}
}
