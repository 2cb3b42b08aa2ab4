import java.util.HashMap;

/**
 * The source an Event gets when it is made from an identification alone: it carries that
 * identification, and the event's own extra information.
 */
class IdentifiedSource implements PlaybackControl2 {

    private final Identification identification;

    /**
     * Kept so that getExtraInfo reads the event's map at call time.
     */
    final Event event;

    private IdentifiedSource(Event event, Identification identification) {
        this.event = event;
        this.identification = identification;
    }

    /**
     * The third argument is ignored; it only selects this constructor.
     */
    IdentifiedSource(Event event, Identification identification, IdentifiedSource unused) {
        this(event, identification);
    }

    public HashMap getExtraInfo() {
        return event.getExtraInfo();
    }

    public Identification getIdentification() {
        return identification;
    }

    public String toString() {
        // Gives "null" when there is no identification.
        return String.valueOf(identification);
    }
}
