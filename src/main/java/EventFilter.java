/**
 * Told by ActionContext of each event it processed, after the context recorded it.
 */
public interface EventFilter {

    /**
     * Runs only after the context has recorded the event, so the context already includes it.
     */
    public void onEvent(Event event, ActionContext context);

}
