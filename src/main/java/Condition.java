/**
 * A check that must pass before a behaviour runs for an event: the condition given with the
 * registration in EventDispatcher, the ones added to a Behavior, or a StatefulGroup's filters.
 */
public interface Condition {

    /**
     * @param o the event being delivered
     * @return true when the behaviour may run
     */
    public boolean accepts(Object o);

}
