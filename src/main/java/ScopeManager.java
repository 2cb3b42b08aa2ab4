/*
 * Keeps named tracking scopes in one static map, which is created on first use together with the
 * system scope. Each scope holds a current Snapshot and NavigationHistory, stacks of saved ones,
 * lists that sort events into categories, and named ActionContext handlers. dispatchEvent passes
 * an event to every scope. There the handlers see it first, and the category lists then decide
 * whether the snapshot is cleared, an identification recorded, or an entry or snapshot added to
 * the history. Menus are found by matching MENU-group identifications in the snapshot and
 * resolving them through ObjectRegistry. The handlers can be written to files and read back.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

// Event-driven model state scope.
// Applications can maintain multiple scopes. Their state is represented by a snapshot and a transition event buffer.
public class ScopeManager
{
    // ---------------------------------------------------------------- scope variables

    private static final String SCOPE_FILE_PREFIX = "scp";
    /**
     * Name of the index file under Bookmarks.directory. saveScopes writes a header line
     * "ScopesSize n" followed by one handler file name per line, and loadScopes reads that layout
     * back.
     */
    private static String SCOPES_INDEX_FILE = "scps.txt";
    /**
     * Null until the first getScope call, which creates it along with the DEFAULT_SYSTEM_SCOPE
     * entry. Keys are the pathnames given to getScope, and no method here removes an entry.
     */
    private static HashMap scopes;
    // Snapshot of the current state.
    private Snapshot currentState;
    // The current transition rolling history.
    private NavigationHistory currentHistory;
    // Saved states and histories, used as stacks.
    private ArrayList savedStates;
    /**
     * pushState and copyState append to this list and to savedStates in the same call, and
     * popState removes the last element of both.
     */
    private ArrayList savedHistories;
    // Events registered per category.
    private ArrayList menuEvents;
    /**
     * Membership in these lists is tested with contains, so Event.equals decides which events
     * match. One event may sit in several lists, and applyEvent checks each list in turn.
     */
    private ArrayList actionEvents;
    private ArrayList stateEvents;
    private ArrayList stopEvents;
    private ArrayList ignoredEvents;
    // Passed to the snapshot when a menu event is recorded. It is initialized to true.
    private boolean recordEnabled = true;
    // Also maintain a list of event handlers that see events in this scope.
    private Hashtable scopeEvents;
    // The most recently fired button or text input.
	private Identification lastSelectedId;
    /**
     * Gates pushState, copyState, popState, addIdentification, clearStates and resetAll.
     * applyEvent, restoreState and applyIdentification change the state regardless of this flag.
     */
    private boolean trackingEnabled = true;

    // ---------------------------------------------------------------- construction and save/load

    public static ScopeManager getSystemScope()
    {
        return getScope("DEFAULT_SYSTEM_SCOPE");
    }

    // =================================================================
    // Utility method that returns the specified scope, creating it if it does not exist.
    // =================================================================

    public static ScopeManager getScope(String pathname)
    {
        if (scopes == null)
        {
            scopes = new HashMap();
		    ScopeManager system = new ScopeManager();
            scopes.put("DEFAULT_SYSTEM_SCOPE", system);
        }

        // Any name not yet present gets a fresh scope, so getScope("x") returns the same instance
        // on every call. A misspelt name silently creates a new, empty scope instead of failing.
        if (!scopes.containsKey(pathname))
        {
		    ScopeManager newScope = new ScopeManager();
            scopes.put(pathname, newScope);
        }

        return ((ScopeManager) scopes.get(pathname));
    }

    private ScopeManager()
    {
        this.currentState = new Snapshot();
        this.currentHistory = new NavigationHistory();
        this.savedStates = new ArrayList();
        this.savedHistories = new ArrayList();
        this.menuEvents = new ArrayList();
        this.actionEvents = new ArrayList();
        this.stateEvents = new ArrayList();
        this.stopEvents = new ArrayList();
        this.ignoredEvents = new ArrayList();
        this.scopeEvents = new Hashtable();
    }

    // ---------------------------------------------------------------- singleton usage and clients

    // =================================================================
    // Apply an event and registered aspect event handlers.
    // =================================================================
    public static void dispatchEvent(Event event)
    {
        // Called only to make sure the map exists; without it, a dispatch before any getScope call
        // would iterate a null map and throw NullPointerException.
        getSystemScope();
        // Every scope in the map gets the event, in HashMap order, which is unspecified.
        Iterator iter = scopes.values().iterator();
        ScopeManager scope = null;
        while (iter.hasNext())
        {
            scope = (ScopeManager) iter.next();
            scope.applyEvent(event);
        }
    }

    // =================================================================
    // Apply an event and registered aspect event handlers.
    // =================================================================
    private void applyEvent(Event event)
    {
        // Update aspects registered for this scope.
        Iterator iter = scopeEvents.values().iterator();
        // Handlers run before the default processing below, so they see the snapshot as it was
        // before this event cleared or recorded anything.
        while (iter.hasNext())
        {
            ((ActionContext) iter.next()).handleEvent(event);
        }

        // Default processing
        if (stateEvents.contains(event))
        {
            // Clearing comes before recording, so an event registered as both a state event and a
            // menu event records its source into the cleared snapshot.
            this.currentState.clear();
        }
        if (this.menuEvents.contains(event))
        {
            Identification singleId = event.getSource().getIdentification();
            // The flag passed is true when recording is on or when the event is in ignoredEvents,
            // so the ignored list only matters while recordEnabled is false. For example, with
            // recording off, an event in menuEvents but not in ignoredEvents passes false.
            this.currentState.record(singleId, this.recordEnabled || this.ignoredEvents.contains(event));
        }
        if (this.actionEvents.contains(event))
        {
			QuestState entry = null;
            // A "stop" event records the snapshot itself instead of a transition entry.
            if (this.stopEvents.contains(event))
            {
                // An event in stopEvents has an effect only if it is also in actionEvents, because
                // this check sits inside the action branch. Every other action event adds a
                // QuestState entry instead.
                this.currentHistory.addSnapshot(this.currentState);
            }
            else
            {
                entry = new QuestState(this.currentState, event);
                this.currentHistory.addEntry(entry);
            }
        }
		// Capture the most recent selected item.
		if (event.getEventType() == 1300 && (event.getSource() instanceof Button || event.getSource() instanceof TextInputField))
		{
            // Only events of type 1300 from a Button or TextInputField count, and no constant in
            // InputCodes or EventIds has that value. lastSelectedId stays null until the first
            // such event and is overwritten by each later one.
            this.lastSelectedId = event.getSource().getIdentification();
		}
    }

    // =================================================================
    // The top of this stack is actually the rear of the list.
    // =================================================================
    public void popState()
    {
        // Does nothing when tracking is off or nothing has been saved. The last list element is
        // the top, so removing it restores the most recent push or copy.
        if (this.trackingEnabled && this.savedStates.size() > 0)
        {
            this.currentState = (Snapshot) this.savedStates.remove(this.savedStates.size() - 1);
            this.currentHistory = (NavigationHistory) this.savedHistories.remove(this.savedHistories.size() - 1);
        }
    }

    public void addIdentification(Identification id)
    {
        if (this.trackingEnabled)
        {
            // restoreScope calls this too, so it also does nothing while tracking is off.
            this.currentState.add(id);
            this.currentHistory.addIdentification(id);
        }
    }

    public void clearStates()
    {
        if (this.trackingEnabled)
        {
            this.savedStates.clear();
            // Leaves currentHistory and savedHistories as they are; resetAll clears those as well.
            this.currentState = new Snapshot();
        }
    }

    public void resetAll()
    {
        if (this.trackingEnabled)
        {
            this.savedStates.clear();
            this.currentState = new Snapshot();
            this.savedHistories.clear();
            this.currentHistory = new NavigationHistory();
        }
    }

    /**
     * Returns null while tracking is off, so callers must check the result before use.
     */
    public Snapshot pushState()
    {
        if (this.trackingEnabled)
        {
            // Push the current state and start a new one; a copy is returned.
            Snapshot copy = new Snapshot(this.currentState);
            // The returned Snapshot was built before this line. The live objects themselves go on
            // the stacks and fresh empty ones take their place, so a later popState brings back
            // exactly these objects.
            this.savedStates.add(this.currentState);
            this.currentState = new Snapshot();
    
            this.savedHistories.add(this.currentHistory);
            this.currentHistory = new NavigationHistory();
    
            return copy;
        }
        else
        {
            return null;
        }
    }

    /**
     * Unlike pushState, leaves the live snapshot and history in place and stacks new objects built
     * from them. The Snapshot returned is the same object that was pushed, so changes a caller
     * makes to it show up after the matching popState.
     */
    public Snapshot copyState()
    {
        if (this.trackingEnabled)
        {
            Snapshot copy = new Snapshot(this.currentState);
            this.savedStates.add(copy);

            NavigationHistory history = new NavigationHistory(this.currentHistory);
            this.savedHistories.add(history);
            return copy;
        }
        else
        {
            return null;
        }
    }

    /**
     * These queries read only the current history, never the saved ones; findFromTop is findAt
     * with index 0.
     */
    public boolean containsEntry(QuestState entry)
    {
        return this.currentHistory.contains(entry);
    }

    public QuestState findFromTop(QuestState key)
    {
        return this.currentHistory.matchesFromTop(key, 0);
    }

    public QuestState findAt(QuestState key, int index)
    {
        return this.currentHistory.matchesFromTop(key, index);
    }

    public int historySize()
    {
        return this.currentHistory.size();
    }

    // =================================================================
    // Registers an event under the category given by mode.
    // =================================================================
    public void addEventMode(Event h_Event, int mode)
    {
        addEventOfType(h_Event, mode);
    }

    /**
     * Tests mode against modeDouble, modeSingle and modeTriple first, then against the literals 4
     * and 5. The first match wins, and any other mode is ignored without error. Registering the
     * same event twice adds it twice. Stop events also need registering under modeDouble to take
     * effect in applyEvent.
     */
    public void addEventOfType(Event h_Event, int mode)
    {
        if (mode == ModeConstants.modeDouble)
        {
            this.actionEvents.add(h_Event);
        }
        else if (mode == ModeConstants.modeSingle)
        {
            this.menuEvents.add(h_Event);
        }
        else if (mode == ModeConstants.modeTriple)
        {
            this.stateEvents.add(h_Event);
        }
        else if (mode == 4)
        {
            this.stopEvents.add(h_Event);
        }
        else if (mode == 5)
        {
            this.ignoredEvents.add(h_Event);
        }
    }

    // ---------------------------------------------------------------- menu lookup

    // =================================================================
    // Number of menu identifications in the current state.
    // =================================================================
    public int menuCount()
    {
        // Counts with a probe Identification that has only the MENU group; Snapshot.count decides
        // what counts as a match.
        Identification compare = new Identification();
        compare.addGroup("MENU");
        return this.currentState.count(compare);
    }

    // =================================================================
    // Returns the menu found in the current state, or null.
    // =================================================================
    public Menu getMenuView()
    {
        Identification compare = new Identification();
        compare.addGroup("MENU");
        // Uses findLast with the same probe. Returns null when the snapshot has no match;
        // otherwise it returns the object registered under the match's ID, cast to Menu.
        Identification id = this.currentState.findLast(compare);
        if (id != null)
        {
            return (Menu) ObjectRegistry.getInstance().getObject(id.getID());
        }
        else
        {
            return null;
        }
    }

    public StatefulGroup getSelectedView()
    {
        // Resolves the last Button or TextInputField seen with event type 1300. The result is cast
        // to StatefulGroup, so the registered object must be one.
        return (StatefulGroup) ObjectRegistry.getInstance().findObject(this.lastSelectedId);
    }

    public Menu getMenuViewAt(int position)
    {
        Identification compare = new Identification();
        compare.addGroup("MENU");
        // position goes straight to Snapshot.findAt, and EditButtonAction passes menuCount() - 1.
        // Unlike getMenuView, this method hands the match itself to findObject instead of passing
        // its ID to getObject.
        Identification match = this.currentState.findAt(compare, position);
        return (Menu) ObjectRegistry.getInstance().findObject(match);
    }

    // ---------------------------------------------------------------- control hooks and other static methods

    // =================================================================
    // Removes the identification from every scope's state.
    // =================================================================
    public static void broadcastIdentification(Identification id)
    {
        getSystemScope();
        Iterator iter = scopes.values().iterator();
        ScopeManager scope = null;
        while (iter.hasNext())
        {
            scope = (ScopeManager) iter.next();
            scope.applyIdentification(id);
        }
    }

    /**
     * releaseMenus, closeScope, removeView and unregister all forward to broadcastIdentification
     * and behave the same.
     */
    public static void releaseMenus(Identification id)
    {
        broadcastIdentification(id);
    }

    public static void closeScope(Identification id)
    {
        broadcastIdentification(id);
    }

    public static void removeView(Identification id)
    {
        broadcastIdentification(id);
    }

    public static void unregister(Identification id)
    {
        broadcastIdentification(id);
    }

    /**
     * Removes the identification from this scope's state only.
     */
    public void addDependency(Identification id)
    {
        // Acts on this scope only, whereas the static forwarding methods reach every scope.
        applyIdentification(id);
    }

    /**
     * Puts the identification back into the current state.
     */
    public void restoreScope(Identification id)
    {
        addIdentification(id);
    }

    private void applyIdentification(Identification id)
    {
        // A null id is ignored. Otherwise the removal is recorded as a snapshot in the history,
        // and neither step checks trackingEnabled.
        if (id != null)
        {
            this.currentState.remove(id);
            this.currentHistory.addSnapshot(this.currentState);
        }
    }

    // =================================================================
    // Turn recording on and off.
    // =================================================================
    public void setRecordEnabled(boolean status)
    {
        this.recordEnabled = status;
    }

    public void disableTracking()
    {
        // While tracking is off, dispatched events are still applied; only the stack methods and
        // direct identification methods are blocked.
        this.trackingEnabled = false;
    }

    public void enableTracking()
    {
        this.trackingEnabled = true;
    }

    public Snapshot snapshotState()
    {
        return new Snapshot(this.currentState);
    }

    public void restoreState(Snapshot state, Event event)
    {
        // Loads the given snapshot into the live one through copyFrom and records a history entry
        // for event, even while tracking is off.
        this.currentState.copyFrom(state);
        QuestState entry = new QuestState(this.currentState, event);
        this.currentHistory.addEntry(entry);
    }

    // ---------------------------------------------------------------- context awareness hooks

    public void addScopeFilter(String handlerName, EventFilter filter)
    {
        // The same get-or-create step opens every handler method below. Asking about an unknown
        // name stores a new empty ActionContext, which then receives every dispatched event and is
        // written out by saveScopes.
        ActionContext aspect = null;
        if (!this.scopeEvents.containsKey(handlerName))
        {
            aspect = new ActionContext();
            this.scopeEvents.put(handlerName, aspect);
        }
        else
        {
            aspect = (ActionContext) this.scopeEvents.get(handlerName);
        }
        aspect.addFilter(filter);
    }

    public boolean acceptsEvent(String handlerName, Event event)
    {
        ActionContext aspect = null;
        if (!this.scopeEvents.containsKey(handlerName))
        {
            aspect = new ActionContext();
            this.scopeEvents.put(handlerName, aspect);
        }
        else
        {
            aspect = (ActionContext) this.scopeEvents.get(handlerName);
        }
        return aspect.accepts(event);
    }

    public boolean handlesEvent(String handlerName, Event event)
    {
        ActionContext aspect = null;
        if (!this.scopeEvents.containsKey(handlerName))
        {
            aspect = new ActionContext();
            this.scopeEvents.put(handlerName, aspect);
        }
        else
        {
            aspect = (ActionContext) this.scopeEvents.get(handlerName);
        }
        return aspect.handles(event);
    }

    public boolean matchesEvent(String handlerName, Event event)
    {
        ActionContext aspect = null;
        if (!this.scopeEvents.containsKey(handlerName))
        {
            aspect = new ActionContext();
            this.scopeEvents.put(handlerName, aspect);
        }
        else
        {
            aspect = (ActionContext) this.scopeEvents.get(handlerName);
        }
        return aspect.matches(event);
    }

    public ArrayList getEventsFor(String handlerName)
    {
        ActionContext aspect = null;
        if (!this.scopeEvents.containsKey(handlerName))
        {
            aspect = new ActionContext();
            this.scopeEvents.put(handlerName, aspect);
        }
        else
        {
            aspect = (ActionContext) this.scopeEvents.get(handlerName);
        }
        return aspect.getEvents();
    }

    public ArrayList getAllEvents(String handlerName)
    {
        ActionContext aspect = null;
        if (!this.scopeEvents.containsKey(handlerName))
        {
            aspect = new ActionContext();
            this.scopeEvents.put(handlerName, aspect);
        }
        else
        {
            aspect = (ActionContext) this.scopeEvents.get(handlerName);
        }
        return aspect.getAllEvents();
    }

    // ---------------------------------------------------------------- persistent storage

    public void saveScopes()
    {
        // If getInstance throws, store stays null. The getFile call below then throws
        // NullPointerException inside the next try, where it is caught and logged, so nothing is
        // saved.
        BaseStorage store = null;
        try
        {
            store = PersistentStorage.getInstance();
        }
        catch (RuntimeException ex)
        {
            Log.error(" ApplicationDataManager.getInstance() exception: "+ex.toString());
        }
        BufferedWriter writer = null;

        try
        {
            // A FileWriter opened on a File truncates it, so each save replaces the previous
            // index.
            writer = new BufferedWriter(new FileWriter(store.getFile(Bookmarks.directory + this.SCOPES_INDEX_FILE, false)) );
            // With two handlers the index reads "ScopesSize 2", then "scp0.txt" and "scp1.txt" on
            // lines of their own, with no newline at the end.
            writer.write("ScopesSize "+this.scopeEvents.size());
            Iterator it = this.scopeEvents.keySet().iterator();

            int fileId=0;
            while (it.hasNext())
            {
                String key = (String) it.next();
                // Numbers follow Hashtable key order, which is unspecified, so a handler may get a
                // different file name on the next save. The bare name, without
                // Bookmarks.directory, goes both to saveToFile and into the index.
                String fileName=SCOPE_FILE_PREFIX+(fileId++)+".txt";
                ((ActionContext) scopeEvents.get(key)).saveToFile(key, fileName);
                writer.write("\n"+fileName);
            }
            writer.close();
        }
        catch (Exception ex)
        {
            Log.error("exception in SystemStateManager while saving scopes: "+ex.toString());
        }
    }
    
    public void loadScopes()
    {
        BaseStorage store = null;
        try
        {
            store = PersistentStorage.getInstance();
        }
        catch (RuntimeException ex)
        {
            Log.error(" ApplicationDataManager.getInstance() exception: "+ex.toString());
        }
        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader(new FileReader(store.getFile(Bookmarks.directory + this.SCOPES_INDEX_FILE, false)) );
            // Splits the header with TextFileUtil.tokenize, which keeps empty fields. "ScopesSize
            // 2" gives ["ScopesSize", "2"] and a size of 2. A double space gives ["ScopesSize",
            // "", "2"] instead; the empty string fails parseInt, and the exception is logged with
            // nothing loaded.
            int size = Integer.parseInt(TextFileUtil.tokenize(reader.readLine(), " ")[1]);
            ActionContext c_Aspect;
            String key;
            for (int i = 0; i < size; i++)
            {
                String sFileName=reader.readLine();
                // Stops early when the index lists fewer names than its header claims.
                if (sFileName==null)
                {
                    break;
                }
                c_Aspect = new ActionContext();
                key=c_Aspect.loadFromFile(sFileName);
                // A key already present keeps its ActionContext and gains the loaded events, so
                // loading twice merges into existing handlers instead of replacing them.
                if (this.scopeEvents.containsKey(key))
                {
                    ((ActionContext) this.scopeEvents.get(key)).addEvents(c_Aspect.getEvents());
                }
                else
                {
                    this.scopeEvents.put(key, c_Aspect);
                }
            }
            reader.close();
        }
        catch (Exception e)
        {
            Log.error("exception in SystemsEventsTracker: "+e.toString());
        }
    }
}
