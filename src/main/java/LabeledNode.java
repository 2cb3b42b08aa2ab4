/**
 * A Node whose label and child reference can each be read or set only for certain node type codes;
 * any other type makes the accessor call Assert.fail. Each setter also calls Assert.fail when
 * given null or when its value is already set.
 */
public class LabeledNode
        extends Node {
    public TrailerIndex primaryRef;
    /**
     * One slot backs both getChildA (type 69) and getChildB (types 110 and 112). A node has a
     * single type, so a given node uses the slot through only one of the two pairs.
     */
    private TrailerIndex childRef;
    /**
     * Written by setLabel for types 98, 99 and 110. Type 110 can therefore hold both a label and a
     * childRef.
     */
    private String label;

    public LabeledNode(int type) {
        super(type);
    }

    LabeledNode(int type, int subtype) {
        super(type, subtype);
    }

    LabeledNode(int type, Node parent) {
        super(type, parent);
    }

    LabeledNode(int type, Node parent, int subtype) {
        super(type, parent, subtype);
    }

    public final String getLabel() {
        if ((this.type != 98) && (this.type != 99) && (this.type != 110)) {
            Assert.fail();
        }
        return this.label;
    }

    public final void setLabel(String label) {
        if ((type != 98) && (type != 99) && (type != 110)) {
            Assert.fail();
        }
        if (label == null) {
            Assert.fail();
        }
        if (this.label != null) {
            Assert.fail();
        }
        this.label = label;
    }

    public final TrailerIndex getChildA() {
        if (type != 69) {
            Assert.fail();
        }
        return childRef;
    }

    public final void setChildA(TrailerIndex ref) {
        if (type != 69) {
            Assert.fail();
        }
        if (ref == null) {
            Assert.fail();
        }
        if (childRef != null) {
            Assert.fail();
        }
        childRef = ref;
    }

    public final TrailerIndex getChildB() {
        if ((type != 110) && (type != 112)) {
            Assert.fail();
        }
        return childRef;
    }

    public final void setChildB(TrailerIndex ref) {
        if ((type != 110) && (type != 112)) {
            Assert.fail();
        }
        if (ref == null) {
            Assert.fail();
        }
        if (childRef != null) {
            Assert.fail();
        }
        childRef = ref;
    }
}
