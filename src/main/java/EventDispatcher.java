import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * The event bus of the menus. A behaviour (any Identifiable: Behavior, StatefulGroup, a timer) is
 * registered for an Event, with an optional Condition; an event reaches the registrations whose
 * Event equals it (Event.equals: same type, and same identification when both have a source).
 *
 * Events are queued and delivered one at a time on the dispatcher's own pooled thread. The
 * matching behaviours run by their priority for the event, highest first (equal priorities in
 * the order they were registered); a behaviour runs only when the registration's condition and
 * its own conditions (checkConditions) pass, and at most once per event. A behaviour whose
 * execute returns false has handled the event: the ones after it do not get it.
 *
 * Key events come in through enqueue. While input is blocked (setBlocked and its other names)
 * they wait in their own queue, and the other events go on; unblocking lets them through in
 * order.
 *
 * The behaviours call this class under many names; each name below says which of the few
 * operations it is.
 */
public class EventDispatcher implements EventSource {

    private static EventDispatcher instance;

    /**
     * Guards the registrations and both queues; never held while a behaviour runs.
     */
    private final Object lock = new Object();

    /**
     * The registrations (ActionContext2: behaviour, condition, event), oldest first.
     */
    private ArrayList registrations;

    /**
     * Events waiting for delivery, oldest first; always taken before key events.
     */
    private ArrayList events;

    /**
     * Key events from enqueue, oldest first; held back while blocked.
     */
    private ArrayList inputEvents;

    /**
     * Holds back only inputEvents; the other queue keeps flowing.
     */
    private boolean blocked = false;

    /**
     * Created on the first schedule call; a daemon timer, so it does not keep the program alive.
     */
    private Timer timer;

    /**
     * The delayed events not yet due, and their timer tasks at the same index.
     */
    private ArrayList pendingEvents = new ArrayList();

    private ArrayList pendingTasks = new ArrayList();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
            // The first call starts the delivery thread; getInstance is synchronized, so only one
            // such thread is started.
            ThreadPool.start(instance, "Event Dispatcher");
        }
        return instance;
    }

    public static EventDispatcher getQueue() {
        return getInstance();
    }

    public static EventDispatcher getDispatcher() {
        return getInstance();
    }

    public static EventDispatcher getEventDispatcher() {
        return getInstance();
    }

    public static EventDispatcher getScheduler() {
        return getInstance();
    }

    public static EventDispatcher getPlaylist() {
        return getInstance();
    }

    private EventDispatcher() {
        registrations = new ArrayList();
        events = new ArrayList();
        inputEvents = new ArrayList();
    }

    /**
     * The delivery loop: takes the oldest event (key events only while input is not blocked) and
     * delivers it, or waits for one. An interrupt ends it.
     */
    public void run() {
        while (true) {
            Event event = null;
            synchronized (lock) {
                // Loops because notifyAll also wakes it for changes that leave nothing to take,
                // such as blocking.
                while (event == null) {
                    if (events.size() > 0) {
                        // A key event is taken only when this queue is empty.
                        event = (Event) events.remove(0);
                    } else if (!blocked && inputEvents.size() > 0) {
                        event = (Event) inputEvents.remove(0);
                    } else {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt while waiting ends the thread; events still queued are
                            // not delivered.
                            return;
                        }
                    }
                }
            }
            // Delivered outside the lock, so behaviours can dispatch, register or block without
            // deadlocking.
            deliver(event);
        }
    }

    /**
     * Runs the behaviours registered for the event, on the calling thread. The scopes see the
     * event first (ScopeManager keeps the open menus from it), and EventLog keeps each delivery.
     */
    private void deliver(Event event) {
        try {
            // A failing scope is logged, and the behaviours still get the event.
            ScopeManager.dispatchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            Log.error("Exception in EventDispatcher for the scopes: " + e);
        }

        ArrayList matching = new ArrayList();
        // Copied under the lock so behaviours can change the registrations during delivery.
        synchronized (lock) {
            for (int i = 0; i < registrations.size(); i++) {
                ActionContext2 r = (ActionContext2) registrations.get(i);
                if (r.getEvent().equals(event)) {
                    matching.add(r);
                }
            }
        }
        // Highest priority first; ItemOrderComparator keeps equal priorities in the order they
        // were registered.
        TreeSet ordered = new TreeSet(new ItemOrderComparator(event));
        // A TreeSet drops entries its comparator finds equal, so the comparator has to tell every
        // registration apart.
        ordered.addAll(matching);

        ArrayList done = new ArrayList();
        for (Iterator it = ordered.iterator(); it.hasNext();) {
            ActionContext2 r = (ActionContext2) it.next();
            Identifiable target = r.getContext();
            synchronized (lock) {
                // An earlier behaviour may have unregistered this one.
                if (!registrations.contains(r)) {
                    continue;
                }
            }
            // Only behaviours that already ran are skipped: one whose earlier registration failed
            // its condition can still run through another.
            if (containsTarget(done, target)) {
                continue;
            }
            try {
                if (r.getListener() != null && !r.getListener().accepts(event)) {
                    continue;
                }
                if (!target.checkConditions(event)) {
                    continue;
                }
                // Marked done before execute, so a behaviour that throws is not run again for this
                // event.
                done.add(target);
                // Logged only for behaviours that passed their conditions and are about to run.
                EventLog.getInstance().addEvent(event.toString(), target.toString());
                if (!target.execute(event)) {
                    break;
                }
            } catch (Exception e) {
                // An exception is logged and counts as not handled: the next behaviour still gets
                // the event.
                e.printStackTrace();
                Log.error("Exception in EventDispatcher for " + target + ": " + e);
            }
        }
    }

    private static boolean containsTarget(ArrayList targets, Identifiable target) {
        for (int i = 0; i < targets.size(); i++) {
            // Identity, not equals: two distinct behaviours that compare equal both run.
            if (targets.get(i) == target) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- registration

    /**
     * Registers the behaviour for the event; a null condition always passes.
     */
    public void register(Identifiable target, Event event, Condition condition) {
        synchronized (lock) {
            // Duplicates are allowed: registering twice adds a second entry, and each unregister
            // call removes one.
            registrations.add(new ActionContext2(target, null, condition, 0, null, event));
        }
    }

    public void register(Identifiable target, Event event) {
        register(target, event, null);
    }

    /**
     * Registers the behaviour for every event of the type.
     */
    public void register(Identifiable target, int eventType) {
        // An Event with no source matches events of that type from any source, per Event.equals.
        register(target, new Event(eventType), null);
    }

    /**
     * Removes one registration of the behaviour whose event equals the given one, the latest: each
     * unregister undoes one register, so a registration the behaviour keeps stays while the one it
     * added for a while goes.
     */
    public void unregister(Identifiable target, Event event) {
        synchronized (lock) {
            // Searched from the newest end; a registration that is not found is ignored.
            for (int i = registrations.size() - 1; i >= 0; i--) {
                ActionContext2 r = (ActionContext2) registrations.get(i);
                if (r.getContext() == target && r.getEvent().equals(event)) {
                    registrations.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Removes one registration of the behaviour for the event type, whatever its source.
     */
    public void unregister(Identifiable target, int eventType) {
        unregister(target, new Event(eventType));
    }

    public void registerBehavior(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void addListener(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void addListener(Identifiable target, Event event) {
        register(target, event, null);
    }

    public void addListener(Event event, Identifiable target) {
        register(target, event, null);
    }

    public void addListener(Identifiable target, int eventType) {
        register(target, eventType);
    }

    public void addListenerForEvent(Identifiable target, int eventType) {
        register(target, eventType);
    }

    public void addHandler(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void addHandler(Identifiable target, Event event) {
        register(target, event, null);
    }

    public void registerHandler(Identifiable target, Event event) {
        register(target, event, null);
    }

    public void registerListener(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void registerListener(Identifiable target, Event event) {
        register(target, event, null);
    }

    public void registerEvent(Identifiable target, Event event) {
        register(target, event, null);
    }

    public void registerEventFor(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void registerWithCallback(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void bindBehavior(Identifiable target, Event event) {
        register(target, event, null);
    }

    public void attachListener(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void addTrigger(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void addFilter(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void runAction(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void dispatchWith(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }

    public void dispatchTo(Identifiable target, Event event, Condition condition) {
        register(target, event, condition);
    }


    public void send(Identifiable target, Event event) {
        register(target, event, null);
    }

    public void removeListener(Identifiable target, Event event) {
        unregister(target, event);
    }

    public void removeListener(Identifiable target, int eventType) {
        unregister(target, eventType);
    }

    public void unregisterEvent(Identifiable target, Event event) {
        unregister(target, event);
    }

    public void unregisterEvent(Identifiable target, int eventType) {
        unregister(target, eventType);
    }

    public void unregisterType(Identifiable target, int eventType) {
        unregister(target, eventType);
    }

    public void unregisterHandler(Identifiable target, Event event) {
        unregister(target, event);
    }

    public void unregisterListener(Identifiable target, Event event) {
        unregister(target, event);
    }

    public void removeTrigger(Identifiable target, Event event) {
        unregister(target, event);
    }

    public void cancel(Identifiable target, Event event) {
        unregister(target, event);
    }

    public void dispatch(Identifiable target, Event event) {
        unregister(target, event);
    }

    public void post(Identifiable target, Event event) {
        unregister(target, event);
    }

    // ---------------------------------------------------------------- events

    /**
     * Queues the event; it is delivered on the dispatcher's thread after the ones queued before
     * it.
     */
    public void dispatch(Event event) {
        synchronized (lock) {
            events.add(event);
            // Wakes the delivery thread; the event is delivered later, never within this call.
            lock.notifyAll();
        }
    }

    /**
     * Queues the event with the given source. As with an event made from its source, the event
     * carries the source's extra info (a button's ID, its ADJ_ neighbours), under what the event
     * already holds.
     */
    public void dispatch(Event event, PlaybackControl2 source) {
        event.setSource(source);
        if (source != null && source.getExtraInfo() != null) {
            HashMap info = new HashMap(source.getExtraInfo());
            // The event's entries go in last, so on an equal key the event wins: source ID "A" and
            // event ID "B" give "B". The source's own map is left as it was.
            info.putAll(event.getExtraInfo());
            event.setExtraInfo(info);
        }
        dispatch(event);
    }

    /**
     * Queues a key event; it waits while input is blocked.
     */
    public void enqueue(Event event) {
        synchronized (lock) {
            // Key events always go to this queue, even when not blocked, so they wait behind every
            // queued non-key event.
            inputEvents.add(event);
            lock.notifyAll();
        }
    }

    public void post(Event event) {
        dispatch(event);
    }

    public void postEvent(Event event) {
        dispatch(event);
    }

    public void postImmediately(Event event) {
        dispatch(event);
    }

    public void queueEvent(Event event) {
        dispatch(event);
    }

    public void sendEvent(Event event) {
        dispatch(event);
    }

    public void fire(Event event) {
        dispatch(event);
    }

    public void fireEvent(Event event) {
        dispatch(event);
    }

    public void broadcast(Event event) {
        dispatch(event);
    }

    public void dispatchEvent(Event event) {
        dispatch(event);
    }

    public void postEvent(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    public void sendEvent(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    public void sendTo(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    public void dispatchTo(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    public void dispatchToPlaylist(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    public void fire(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    public void fireFrom(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    public void fireWithPlaylist(Event event, PlaybackControl2 source) {
        dispatch(event, source);
    }

    /**
     * Queues the event after the delay, in milliseconds. An equal event still waiting is replaced:
     * scheduling it again moves it, so a timeout starts over and a polling loop stays one loop.
     */
    public void schedule(long delay, final Event event) {
        synchronized (lock) {
            if (timer == null) {
                timer = new Timer(true);
            }
            // indexOf uses Event.equals, so an equal event scheduled by another caller is replaced
            // too.
            int i = pendingEvents.indexOf(event);
            if (i >= 0) {
                ((TimerTask) pendingTasks.remove(i)).cancel();
                pendingEvents.remove(i);
            }
            TimerTask task = new TimerTask() {
                public void run() {
                    synchronized (lock) {
                        // Takes itself off the pending lists first, so a later schedule of an
                        // equal event no longer replaces it.
                        int j = pendingTasks.indexOf(this);
                        if (j >= 0) {
                            pendingTasks.remove(j);
                            pendingEvents.remove(j);
                        }
                    }
                    // Goes to the back of the event queue, so the delay is the least wait, not an
                    // exact time.
                    dispatch(event);
                }
            };
            pendingEvents.add(event);
            pendingTasks.add(task);
            // A negative delay makes Timer.schedule throw IllegalArgumentException.
            timer.schedule(task, delay);
        }
    }

    public void postDelayed(long delay, Event event) {
        schedule(delay, event);
    }

    public void scheduleEvent(long delay, Event event) {
        schedule(delay, event);
    }

    public void postEvent(long delay, Event event) {
        schedule(delay, event);
    }

    public void sendDelayed(long delay, Event event) {
        schedule(delay, event);
    }

    public void putEventAfterTime(long delay, Event event) {
        schedule(delay, event);
    }

    // ---------------------------------------------------------------- screen

    /**
     * Repaints the scene after the behaviours changed it.
     */
    public void refresh() {
        SceneManager.getInstance().repaint();
    }

    public void flush() {
        refresh();
    }

    public void repaint() {
        refresh();
    }

    public void requestRepaint() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void commit() {
        refresh();
    }

    public void processEvents() {
        refresh();
    }

    public void processQueue() {
        refresh();
    }

    public void dispatchPending() {
        refresh();
    }

    public void notifyScope() {
        refresh();
    }

    public void clearRegistrations() {
        refresh();
    }

    public void clearPendingEvents() {
        refresh();
    }

    // ---------------------------------------------------------------- input

    /**
     * While blocked, key events wait in their queue; the behaviours set it around their
     * transitions and clear it when done.
     */
    public void setBlocked(boolean blocked) {
        synchronized (lock) {
            this.blocked = blocked;
            // Lets the delivery thread take the waiting key events at once after unblocking.
            lock.notifyAll();
        }
    }

    public void setBlocking(boolean blocked) {
        setBlocked(blocked);
    }

    public void setInputBlocked(boolean blocked) {
        setBlocked(blocked);
    }

    public void setInputLocked(boolean blocked) {
        setBlocked(blocked);
    }

    public void setLocked(boolean blocked) {
        setBlocked(blocked);
    }

    public void setBusy(boolean blocked) {
        setBlocked(blocked);
    }

    public void setProcessing(boolean blocked) {
        setBlocked(blocked);
    }

    public void setSuspended(boolean blocked) {
        setBlocked(blocked);
    }

    public void setHold(boolean blocked) {
        setBlocked(blocked);
    }

    public void setPlaying(boolean blocked) {
        setBlocked(blocked);
    }

    public void setPlayAnimations(boolean blocked) {
        setBlocked(blocked);
    }

    public void setFiltering(boolean blocked) {
        setBlocked(blocked);
    }

    public void setActionPending(boolean blocked) {
        setBlocked(blocked);
    }

    public void endPlayback(boolean blocked) {
        setBlocked(blocked);
    }
}
