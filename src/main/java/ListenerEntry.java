/**
 * An event a PopupController listens for, with the condition the registration is made with (may
 * be null).
 */
public class ListenerEntry {
    private Event event;
    private Condition filter;

    public ListenerEntry(Event event, Condition filter) {
        this.event = event;
        // A null filter is kept as given; the registration then has no condition.
        this.filter = filter;
    }

    public Event getEvent() {
        return event;
    }

    public Condition getFilter() {
        return filter;
    }
}
