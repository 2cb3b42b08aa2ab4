/**
 * Holds optional matching criteria, where -1 or null means unset: an index, an int value that a
 * BaseComponent can supply, and a primary and a secondary Identification. matches compares two
 * such objects criterion by criterion.
 */
public class ItemMatcher {
    private Identification identification = null;
    private int index = -1;
    private ContentHolder owner;
    private int value = -1;
    private BaseComponent values;
    private Identification secondaryIdentification = null;

    public ItemMatcher() {
    }

    public Identification getIdentification() {
        return this.identification;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ContentHolder getOwner() {
        return this.owner;
    }

    public void setOwner(ContentHolder owner) {
        this.owner = owner;
    }

    public int getValue() {
        // A set BaseComponent takes precedence: its first computed region becomes the value, and
        // setValue is then ignored.
        return this.values != null ? this.values.computeRegions()[0] : this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValues(BaseComponent values) {
        this.values = values;
    }

    public Identification getSecondaryIdentification() {
        return this.secondaryIdentification;
    }

    public void setSecondaryIdentification(Identification secondaryIdentification) {
        this.secondaryIdentification = secondaryIdentification;
    }

    public boolean matches(ItemMatcher other) {
        // Index and value conflict only when both sides are set and differ. For example, index 3
        // matches -1 or 3 but not 4.
        if (this.getIndex() != -1 && other.getIndex() != -1 && this.getIndex() != other.getIndex()) {
            return false;
        } else if (this.getValue() != -1 && other.getValue() != -1 && this.getValue() != other.getValue()) {
            return false;
        } else if (this.getSecondaryIdentification() != null && (other.getSecondaryIdentification() == null || !this.getSecondaryIdentification().equals(other.getSecondaryIdentification()))) {
            return false;
        } else {
            // The primary identification matches when either side leaves it null, or when they are
            // equal.
            return this.getIdentification() == null || other.getIdentification() == null || this.getIdentification().equals(other.getIdentification());
        }
    }
}
