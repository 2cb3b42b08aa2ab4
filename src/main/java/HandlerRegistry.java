/*
 * Lazily created shared map from a key built from this registry, a snapshot and an identification
 * to a handler. register replaces any handler stored under an equal key, and find returns null
 * when none is stored.
 */
import java.util.Hashtable;

public class HandlerRegistry {
    private static HandlerRegistry instance;
    private Hashtable entries;

    public static HandlerRegistry getInstance() {
        if (instance == null) {
            instance = new HandlerRegistry();
        }

        return instance;
    }

    private HandlerRegistry() {
        this.entries = new Hashtable();
    }

    /**
     * Only swaps the shared instance for an empty one; the object this is called on keeps its
     * entries.
     */
    public void Reset() {
        instance = new HandlerRegistry();
    }

    public void register(Identification id, Snapshot ev, Handle handler) {
        StateKey key = new StateKey(this, ev, id);
        this.entries.put(key, handler);
    }

    public Handle find(Identification id, Snapshot ev) {
        StateKey key = new StateKey(this, ev, id);
        return (Handle)this.entries.get(key);
    }
}
