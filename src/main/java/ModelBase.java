/**
 * Base of ModelItem: a model object of the kind given to the constructor.
 */
public class ModelBase {
    protected int kind;

    public ModelBase(int kind) {
        // The kind is fixed at construction; there is no setter.
        this.kind = kind;
    }
}
