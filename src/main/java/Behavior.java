import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Base for event-driven actions with a generic priority, per-event priorities, and conditions that
 * must all pass.
 */
public abstract class Behavior implements Identifiable, PlaybackControl2 {

    /**
     * The result of an execute that lets the behaviours after this one run too, as the default
     * successResult does; false would end the delivery of the event.
     */
    public static final boolean SPELL_FINISHED = true;

    protected boolean successResult = true;
    // Generic priority; per-event priorities in keyPriorities take precedence.
    protected int priority = 0;
    protected HashMap keyPriorities;
    protected HashMap keyedConditions;
    protected ArrayList conditions;
    protected HashMap extraInfo;
    private static int nextBehaviorId = 0;
    protected Identification id;


    public void setSuccessResult(boolean successResult) {
        this.successResult = successResult;
    }


    /**
     * Returns the priority of this behavior for the specified event type.  If there
     * is no priority specified for the given event type, the generic priority
     * is returned.
     *
     * @param e
     *            The event type to return the priority for.
     * @return The priority value.
     */
    public int getPriorityFor(Event e) {
        // Matches by equals on each key instead of a map lookup; the first match wins.
        if (keyPriorities != null) {
            Iterator keys = keyPriorities.keySet().iterator();
            while (keys.hasNext()) {
                Event eventType = (Event) keys.next();
                if (eventType.equals(e)) {
                    return ((Integer) keyPriorities.get(eventType)).intValue();
                }
            }
        }
        return priority;
    }


    /**
     * Returns the generic priority of this behavior.
     *
     * @return The generic priority value.
     */
    public int getPriority() {
        return priority;
    }


    /**
     * Sets the generic priority of this behavior.
     *
     * @param wt
     *            The new generic priority to set.
     */
    public void setPriority(int wt) {
        priority = wt;
    }


    /**
     * Sets the priority of this behavior for the specified event type.
     *
     * @param e
     *            The event type to set the priority for.
     * @param wt
     *            The priority value.
     */
    public void setPriorityFor(Event e, int wt) {
        if (keyPriorities == null) {
            keyPriorities = new HashMap();
        }
        // Setting the same event again replaces its earlier priority.
        keyPriorities.put(e, new Integer(wt));
    }


    /**
     * Checks the conditions placed on this behavior.
     *
     * @param o
     *            The object to perform the checks on.
     * @return true If all the checks succeeded.
     */
    public boolean checkConditions(Object o) {
        Event evnt = (Event) o;
        boolean result = true;
        if (null != keyedConditions) {
            // Keyed conditions apply only to the event they were registered for.
            for (Iterator<Event> keys = ((Set<Event>) keyedConditions.keySet()).iterator(); keys.hasNext();) {
                Event eventType = (Event) keys.next();
                if (eventType.equals(evnt)) {
                    // &= keeps evaluating every condition even after one fails, so each check
                    // runs.
                    result &= ((Condition) keyedConditions.get(eventType)).accepts(o);
                }
            }
        }
        // Unkeyed conditions run for every event; with none at all the result is true.
        for (Iterator i = conditions.iterator(); i.hasNext();) {
            result &= ((Condition) i.next()).accepts(o);
        }
        return result;
    }


    /**
     * Adds a condition to this behavior.
     *
     * @param condition
     */
    public void addCondition(Condition condition) {
        conditions.add(condition);
    }


    public void addKeyedCondition(Event e, Condition cond) {
        if (keyedConditions == null) {
            keyedConditions = new HashMap();
        }
        // Only one keyed condition is kept per event; a second call replaces the first.
        keyedConditions.put(e, cond);
    }


    /**
     * Returns the extra information for this object. Can be used to hold any other
     * kind of information that relates to this behavior.
     *
     * @return A HashMap that contains this extra information.
     */
    public HashMap getExtraInfo() {
        return extraInfo;
    }


    public Identification getIdentification() {
        return id;
    }


    /**
     * Builds a new behavior with a generated identification.
     */
    public Behavior() {
        // The counter is static and not synchronized, so ids are unique only while behaviors are
        // built on one thread.
        id = new Identification("Behavior" + nextBehaviorId++);
        extraInfo = new HashMap();
        conditions = new ArrayList();
    }


    public abstract boolean execute(Event event) throws CloneNotSupportedException;


    public String toString() {
        return id.getID();
    }
}
