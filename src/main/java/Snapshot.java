import java.util.ArrayList;

/**
 * Ordered list of the identifications that make up a scope state (open menus, playing
 * playlists...). The last one recorded is the most recent. Lookups with a pattern
 * Identification use Identification.equals, so a pattern with only a group matches every entry in
 * that group.
 */
public class Snapshot {

    /**
     * Oldest first. Identifications are held by reference and compared with their equals.
     */
    private ArrayList entries;

    public Snapshot() {
        entries = new ArrayList();
    }

    /**
     * Copies the list; the identifications themselves are shared.
     */
    public Snapshot(Snapshot other) {
        // Only the list is new; later record or remove calls on either snapshot do not affect the
        // other.
        entries = new ArrayList(other.entries);
    }

    public void clear() {
        entries.clear();
    }

    /**
     * Records the identification as the most recent entry. When an equal one is already held, the
     * entries after it are dropped instead, so going back to a lower menu closes those above it.
     * Nothing is recorded when enabled is false.
     */
    public void record(Identification id, boolean enabled) {
        if (!enabled || id == null)
            return;
        // With entries A, B, C, recording B leaves A, B; recording D then gives A, B, D.
        int index = entries.indexOf(id);
        if (index < 0) {
            entries.add(id);
        } else {
            // The entry already held stays in place; it is not replaced by the new equal one.
            while (entries.size() > index + 1)
                entries.remove(entries.size() - 1);
        }
    }

    public void add(Identification id) {
        // Unlike record, an equal entry already present leaves the list unchanged and drops
        // nothing.
        if (id != null && !entries.contains(id))
            entries.add(id);
    }

    public void apply(Identification id) {
        add(id);
    }

    public void remove(Identification id) {
        // Walks backwards so removals do not shift entries still to be visited. Every match is
        // removed, and id must not be null.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (id.equals(entries.get(i)))
                entries.remove(i);
        }
    }

    public void copyFrom(Snapshot other) {
        // A copy, so later changes to other do not show here.
        entries = new ArrayList(other.entries);
    }

    /**
     * Number of entries matching the pattern.
     */
    public int count(Identification pattern) {
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (pattern.equals(entries.get(i)))
                n++;
        }
        return n;
    }

    /**
     * The most recent entry matching the pattern, or null.
     */
    public Identification findLast(Identification pattern) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (pattern.equals(entries.get(i)))
                return (Identification) entries.get(i);
        }
        return null;
    }

    /**
     * The entry at the given position among those matching the pattern, counted from 1 for the
     * oldest; null when the position is out of range.
     */
    public Identification findAt(Identification pattern, int position) {
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (pattern.equals(entries.get(i))) {
                n++;
                // A position of zero or less never matches, so the result is null.
                if (n == position)
                    return (Identification) entries.get(i);
            }
        }
        return null;
    }

    /**
     * The first entry matching the pattern, or null.
     */
    public Identification findEntry(Identification pattern) {
        return findAt(pattern, 1);
    }

    public Identification findMatch(Identification pattern) {
        return findEntry(pattern);
    }

    public int size() {
        return entries.size();
    }

    /**
     * Equal when both hold equal identifications in the same order.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Snapshot))
            return false;
        Snapshot other = (Snapshot) obj;
        if (other.entries.size() != entries.size())
            return false;
        for (int i = 0; i < entries.size(); i++) {
            if (!((Identification) entries.get(i)).equals(other.entries.get(i)))
                return false;
        }
        return true;
    }

    public int hashCode() {
        // Equal snapshots always have equal sizes, so this agrees with equals.
        return entries.size();
    }

    public String toString() {
        return entries.toString();
    }
}
