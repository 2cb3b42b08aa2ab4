/**
 * Exposes a call's arguments as a script object. Indexed reads and writes go to the array taken
 * from the CallFrame; an index still bound to a named parameter reads and writes the live
 * parameter value through the frame instead, and other writes work on a private copy of the array.
 * Deleted or out-of-range indices fall back to the superclass. The names callee, length and caller
 * are three slots backed by fields and hidden once their value becomes Scope.NOT_FOUND; findSlotId
 * turns a name into the slot number the other slot methods switch on.
 */
class ArgumentsObject extends BaseFunction {
    private static final int CALLEE_SLOT = 1;
    private static final int LENGTH_SLOT = 2;
    private static final int CALLER_SLOT = 3;
    private static final int SLOT_COUNT = 3;
    private CallFrame function;
    private Object[] values;
    private Object lengthValue;
    private Object calleeValue;
    private Object callerValue;

    public ArgumentsObject(CallFrame function) {
        this.setSlotCount(3);
        this.function = function;
        Scope scope = function.getScope();
        this.setParentScope(scope);
        this.setPrototype(ScriptValue.getPrototype(scope));
        this.values = function.getArguments();
        // length is fixed here; later put or delete calls on indices never change it.
        this.lengthValue = new Integer(this.values.length);
        this.calleeValue = function.function;
        // A mode above 130 or equal to 0 hides caller from the start; otherwise null leaves it to
        // createSlotValue, which then reads the parent's "arguments". With mode 120, for example,
        // caller is visible and resolved lazily.
        if (function.function.mode > 130 || function.function.mode == 0) {
            this.callerValue = Scope.NOT_FOUND;
        } else {
            this.callerValue = null;
        }
    }

    @Override
    public String getClassName() {
        return "Arguments";
    }

    @Override
    public boolean has(int index, Scope start) {
        // A deleted index holds NOT_FOUND, so it counts as present only if the superclass has it.
        return (index >= 0 && index < this.values.length && this.values[index] != Scope.NOT_FOUND) ? true : super.has(index, start);
    }

    @Override
    public Object get(int index, Scope start) {
        if (index >= 0 && index < this.values.length) {
            Object value = this.values[index];
            if (value != Scope.NOT_FOUND) {
                if (this.isMapped(index)) {
                    String argumentName = this.function.function.values[index];
                    // A mapped index reads the parameter's current value from the frame, so
                    // assigning the parameter inside the function changes arguments[index] too;
                    // NOT_FOUND there ends in Assert.fail.
                    value = this.function.getArgumentValue(argumentName, this.function);
                    if (value == Scope.NOT_FOUND) {
                        Assert.fail();
                    }
                }
                return value;
            }
        }
        return super.get(index, start);
    }

    // an argument stays bound to its parameter unless a later parameter has the same name
    private boolean isMapped(int index) {
        // valueIndex is the number of parameter names. With names a, b, a and valueIndex 3, index
        // 0 is unmapped because a repeats at 2, indices 1 and 2 are mapped, and index 3 or above,
        // an extra argument, is unmapped.
        int values = this.function.function.valueIndex;
        if (index < values) {
            if (index < values - 1) {
                String name = this.function.function.values[index];
                for (int i = index + 1; i < values; ++i) {
                    if (!name.equals(this.function.function.values[i])) continue;
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void put(int index, Scope start, Object value) {
        if (index >= 0 && index < this.values.length && this.values[index] != Scope.NOT_FOUND) {
            if (this.isMapped(index)) {
                String argumentName = this.function.function.values[index];
                // Writing a mapped index sets the parameter in the frame and leaves the array
                // untouched.
                this.function.setArgumentValue(argumentName, this.function, value);
                return;
            }
            ArgumentsObject argumentsObject = this;
            synchronized (argumentsObject) {
                // Checked again under the lock, since a delete may have cleared the index after
                // the first check.
                if (this.values[index] != Scope.NOT_FOUND) {
                    // Copy on write: the first change clones the frame's array so the frame's own
                    // arguments stay unchanged; afterwards the identity test fails and writes go
                    // straight to the copy.
                    if (this.values == this.function.getArguments()) {
                        this.values = (Object[])this.values.clone();
                    }
                    this.values[index] = value;
                    return;
                }
            }
        }
        // Out-of-range and deleted indices are stored as ordinary properties by the superclass.
        super.put(index, start, value);
    }

    @Override
    public void delete(int index) {
        if (index >= 0 && index < this.values.length) {
            ArgumentsObject argumentsObject = this;
            synchronized (argumentsObject) {
                if (this.values[index] != Scope.NOT_FOUND) {
                    if (this.values == this.function.getArguments()) {
                        this.values = (Object[])this.values.clone();
                    }
                    // Marking NOT_FOUND unmaps the index for good, because has, get and put all
                    // test NOT_FOUND before isMapped.
                    this.values[index] = Scope.NOT_FOUND;
                    return;
                }
            }
        }
        super.delete(index);
    }

    @Override
    protected int slotAttributes(int slot) {
        // All three named slots report attribute value 2; other slots use the superclass value.
        switch (slot) {
            case 3: {
                return 2;
            }
            case 2: {
                return 2;
            }
            case 1: {
                return 2;
            }
        }
        return super.slotAttributes(slot);
    }

    @Override
    protected boolean isSlotVisible(int slot) {
        switch (slot) {
            case 3: {
                // Each slot is hidden once its field holds NOT_FOUND, whether from clearSlot or,
                // for caller, from the constructor.
                return this.callerValue != Scope.NOT_FOUND;
            }
            case 2: {
                return this.lengthValue != Scope.NOT_FOUND;
            }
            case 1: {
                return this.calleeValue != Scope.NOT_FOUND;
            }
        }
        return super.isSlotVisible(slot);
    }

    @Override
    protected Object createSlotValue(int slot) {
        Object value;
        switch (slot) {
            case 3: {
                value = this.callerValue;
                // NULL_VALUE marks a caller explicitly set to null, keeping it apart from the
                // constructor's null, which means look it up; a frame without a parent also yields
                // null.
                if (value == SpecialValue.NULL_VALUE) {
                    value = null;
                    break;
                }
                if (value != null) break;
                ScriptValue parent = this.function.parent;
                if (parent == null) {
                    value = null;
                    break;
                }
                value = parent.get("arguments", parent);
                break;
            }
            case 2: {
                value = this.lengthValue;
                break;
            }
            case 1: {
                value = this.calleeValue;
                break;
            }
            default: {
                return super.createSlotValue(slot);
            }
        }
        return value;
    }

    @Override
    protected void setSlot(int slot, Object value) {
        switch (slot) {
            case 3: {
                // A null assignment is stored as NULL_VALUE so createSlotValue returns null
                // instead of resolving the parent's arguments.
                this.callerValue = value != null ? value : SpecialValue.NULL_VALUE;
                break;
            }
            case 2: {
                this.lengthValue = value;
                break;
            }
            case 1: {
                this.calleeValue = value;
                break;
            }
            default: {
                super.setSlot(slot, value);
            }
        }
    }

    @Override
    protected void clearSlot(int slot) {
        switch (slot) {
            case 3: {
                this.callerValue = Scope.NOT_FOUND;
                break;
            }
            case 2: {
                this.lengthValue = Scope.NOT_FOUND;
                break;
            }
            case 1: {
                this.calleeValue = Scope.NOT_FOUND;
                break;
            }
            default: {
                super.clearSlot(slot);
            }
        }
    }

    @Override
    protected String slotName(int slot) {
        switch (slot) {
            case 3: {
                return "caller";
            }
            case 2: {
                return "length";
            }
            case 1: {
                return "callee";
            }
        }
        return null;
    }

    @Override
    protected int findSlotId(String memberName) {
        // The length and sixth character pick one candidate, then the full name must match.
        // "length" gives 2; "cellee" picks callee by its final e but fails the comparison and
        // gives 0; any name not six characters long gives 0.
        int slot = 0;
        String name = null;
        if (memberName.length() == 6) {
            switch (memberName.charAt(5)) {
                case 'r': {
                    name = "caller";
                    slot = 3;
                    break;
                }
                case 'h': {
                    name = "length";
                    slot = 2;
                    break;
                }
                case 'e': {
                    name = "callee";
                    slot = 1;
                }
            }
        }
        return name != null && name != memberName && !name.equals(memberName) ? 0 : slot;
    }
}
