/**
 * Serves a fixed set of numbered properties (ids 1 to slotCount, found by the subclass's
 * findSlotId) from its own slot array, and passes every other name to ScriptValue; while slotCount
 * is zero it passes all names. Slot values are made lazily: an empty slot is filled by
 * createSlotValue, which builds a CallFrame2 for that id, and getOrPutSlot keeps whichever value
 * was stored first. A stored null is kept as SpecialValue.NULL_VALUE and a deleted slot as
 * Scope.NOT_FOUND, so a plain null means the value was never created. defineConstructor sets the
 * slot count, builds the constructor and publishes it in the scope.
 */
public abstract class BaseFunction extends ScriptValue implements ObjectFactory {
   /**
    * Highest slot id; ids start at 1, and a result of 0 from findSlotId means the name has no
    * slot.
    */
   private int slotCount;
   private Object[] slots;
   private static final boolean CACHE_ENABLED = true;
   /**
    * Id whose name matched last; it pairs with the name strings cached in the slot array.
    */
   private int lastSlotId;

   public boolean has(String name, Scope start) {
      if(this.slotCount != 0) {
         int id = this.findAndCacheSlotId(name);
         if(id != 0) {
            return this.isSlotSet(id);
         }
      }

      return super.has(name, start);
   }

   public Object get(String name, Scope start) {
      if(this.slotCount != 0) {
         int id = this.findAndCacheSlotId(name);
         if(id != 0) {
            Object[] cache = this.slots;
            // Without an array no value was ever stored, so the value is built on the spot.
            if(cache == null) {
               return this.createSlotValue(id);
            }

            Object value = cache[id - 1];
            if(value == null) {
               value = this.createSlotValue(id);
            } else if(value == SpecialValue.NULL_VALUE) {
               value = null;
            }

            return value;
         }
      }

      return super.get(name, start);
   }

   public void put(String name, Scope start, Object value) {
      if(this.slotCount != 0) {
         // Only reads the name cache; unlike get, it does not record the name after a miss.
         int id = this.findCachedSlotId(name);
         if(id != 0) {
            // Sealing blocks writes made directly on this object; writes that arrive through
            // another start scope skip this check.
            if(start == this && this.isSealed()) {
               throw Context.reportRuntimeError("msg.modify.sealed", name);
            }

            // Attribute bit 1 marks the slot read-only, as the message in defineProperty says; a
            // write to such a slot is dropped without error and never reaches the superclass.
            if((this.slotAttributes(id) & 1) == 0) {
               if(start == this) {
                  this.setSlot(id, value);
               } else {
                  // When start is another object, the value goes to start under the same name and
                  // this slot is left unchanged.
                  start.put(name, start, value);
               }
            }

            return;
         }
      }

      super.put(name, start, value);
   }

   public void delete(String name) {
      if(this.slotCount != 0) {
         int id = this.findSlotId(name);
         // A sealed object passes the name on to the superclass instead of clearing the slot.
         if(id != 0 && !this.isSealed()) {
            // Bit 4 keeps the slot from being deleted; the call still returns without reaching the
            // superclass.
            if((this.slotAttributes(id) & 4) == 0) {
               this.clearSlot(id);
            }

            return;
         }
      }

      super.delete(name);
   }

   public int getAttributes(String name) {
      if(this.slotCount != 0) {
         int id = this.findSlotId(name);
         // A deleted or invisible slot falls through to the superclass attributes.
         if(id != 0 && this.isSlotSet(id)) {
            return this.slotAttributes(id);
         }
      }

      return super.getAttributes(name);
   }

   public void setAttributes(String name, int attributes) {
      label47: {
         if(this.slotCount != 0) {
            int id = this.findSlotId(name);
            if(id != 0) {
               synchronized(this) {
                  // An unset slot breaks out of the labelled block, so the superclass handles the
                  // name.
                  if(!this.isSlotSet(id)) {
                     break label47;
                  }

                  // Only the slot's current attributes are accepted; any other value throws.
                  this.checkAttributes(id, attributes);
               }

               return;
            }
         }
      }

      super.setAttributes(name, attributes);
   }

   public void defineProperty(String name, Object value, int attributes) {
      if(this.slotCount != 0) {
         int id = this.findSlotId(name);
         if(id != 0) {
            if((this.slotAttributes(id) & 1) != 0) {
               throw new RuntimeException(new StringBuffer("Attempt to redefine read-only id ").append(name).toString());
            }

            // Attributes are checked before the value is stored, so a rejected call leaves the
            // slot unchanged.
            this.checkAttributes(id, attributes);
            this.setSlot(id, value);
            return;
         }
      }

      super.defineProperty(name, value, attributes);
   }

   Object[] getIds(boolean getAll) {
      Object[] ids = super.getIds(getAll);
      if(this.slotCount != 0) {
         Object[] ownIds = (Object[])null;
         int count = 0;
         // Walks ids downward from slotCount, so own names come out in descending id order, after
         // the superclass ids.
         int id = this.slotCount;

         label42:
         while(true) {
            if(id == 0) {
               if(count != 0) {
                  // With no superclass ids and an exactly filled array, ownIds is returned without
                  // copying.
                  if(ids.length == 0 && ownIds.length == count) {
                     return ownIds;
                  }

                  Object[] merged = new Object[ids.length + count];
                  System.arraycopy(ids, 0, merged, 0, ids.length);
                  System.arraycopy(ownIds, 0, merged, ids.length, count);
                  ids = merged;
               }
               break;
            }

            if(this.isSlotSet(id)) {
               if(!getAll) {
                  int attributes = this.slotAttributes(id);
                  // Bit 2 hides a slot unless getAll is set; with the default attributes of 2,
                  // every slot is left out of plain enumeration.
                  if((attributes & 2) != 0) {
                     --id;
                     continue;
                  }
               }

               if(count == 0) {
                  // The first hit at id sizes the array to id, the most names that can still
                  // follow. Example: slotCount 3 with slots 3 and 1 set gives an array of 3
                  // holding two names, which are then copied into the merged array.
                  ownIds = new Object[id];
               }

               ownIds[count++] = this.slotName(id);
            }

            --id;
         }
      }

      return ids;
   }

   private int findCachedSlotId(String name) {
      Object[] cache = this.slots;
      if(cache != null) {
         int lastId = this.lastSlotId;
         // Compared by reference, so only the very same String object hits the cache.
         if(cache[lastId - 1 + this.slotCount] == name) {
            return lastId;
         }
      }

      return this.findSlotId(name);
   }

   private int findAndCacheSlotId(String name) {
      Object[] cache = this.slots;
      if(cache == null) {
         return this.findSlotId(name);
      } else {
         int lastId = this.lastSlotId;
         if(cache[lastId - 1 + this.slotCount] == name) {
            return lastId;
         } else {
            int id = this.findSlotId(name);
            if(id != 0) {
               // Recording the name lets the next lookup of this exact string skip findSlotId.
               cache[id - 1 + this.slotCount] = name;
               this.lastSlotId = id;
            }

            return id;
         }
      }
   }

   protected abstract int findSlotId(String name);

   protected abstract String slotName(int id);

   protected int slotAttributes(int id) {
      // Default attributes are bit 2 only: the slot is writable and deletable but left out of
      // getIds(false).
      return 2;
   }

   protected void checkAttributes(int id, int attributes) {
      if(attributes != this.slotAttributes(id)) {
         throw new RuntimeException("Change of attributes for this id is not supported");
      }
   }

   protected boolean isSlotVisible(int id) {
      return true;
   }

   protected Object createSlotValue(int id) {
      // The parent scope is copied from this object; if another thread stored a value first,
      // getOrPutSlot returns that value and this function is dropped.
      ScriptValue function = this.createSlotFunction(id);
      function.setParentScope(this.getParentScope());
      return this.getOrPutSlot(id, function);
   }

   protected void setSlot(int id, Object value) {
      synchronized(this) {
         this.slotValues()[id - 1] = value != null?value:SpecialValue.NULL_VALUE;
      }
   }

   protected Object getOrPutSlot(int id, Object value) {
      synchronized(this) {
         Object[] values = this.slotValues();
         Object existing = values[id - 1];
         // Only an empty entry is filled; a NOT_FOUND left by delete counts as occupied and is
         // returned as it is.
         if(existing == null) {
            values[id - 1] = value != null?value:SpecialValue.NULL_VALUE;
         } else {
            value = existing;
         }
      }

      return value;
   }

   protected void clearSlot(int id) {
      synchronized(this) {
         this.slotValues()[id - 1] = Scope.NOT_FOUND;
      }
   }

   public Object create(int id, CallFrame2 frame, Context cx, Scope scope, Scope thisObj, Object[] args) {
      throw CallFrame2.badMethodId(this, id);
   }

   public int sizeOf(int id) {
      return -1;
   }

   protected final int getSlotCount() {
      return this.slotCount;
   }

   protected final void setSlotCount(int count) {
      // Lowering the count fails an assertion; keeping or raising it is allowed.
      if(count < this.slotCount) {
         Assert.fail();
      }

      this.slotCount = count;
   }

   public void defineConstructor(int maxId, Context cx, Scope scope, boolean sealed) {
      // Runs before any slot access, so findSlotId results fit and the slot array is sized for all
      // ids.
      this.setSlotCount(maxId);
      int constructorId = this.findSlotId("constructor");
      if(constructorId == 0) {
         throw new RuntimeException("No id for constructor property");
      } else {
         CallFrame2 constructor = this.newFunction(this.getClassName(), constructorId);
         constructor.initAsConstructor(scope, this);
         // The constructor is sealed only after initFunction, so subclass setup there can still
         // change it.
         this.initFunction(cx, constructor, sealed);
         if(sealed) {
            constructor.sealObject();
         }

         // This object's parent scope becomes the constructor, and its prototype becomes the
         // scope's Object prototype.
         this.setParentScope(constructor);
         this.setPrototype(ScriptValue.getObjectPrototype(scope));
         // Stored straight into the slot, bypassing put and its read-only check.
         this.getOrPutSlot(constructorId, constructor);
         if(sealed) {
            this.sealObject();
         }

         // Publishes the constructor under the class name with attribute 2, the same value slots
         // get by default.
         ScriptValue.defineScopeProperty(scope, this.getClassName(), constructor, 2);
      }
   }

   protected void initFunction(Context cx, CallFrame2 constructor, boolean sealed) {
   }

   protected void defineSlot(Scope scope, int id, boolean sealed) {
      ScriptValue function = this.createSlotFunction(id);
      if(sealed) {
         function.sealObject();
      }

      ScriptValue.defineScopeProperty(scope, this.slotName(id), function, 2);
   }

   protected static ScriptError throwIncompatibleCall(CallFrame2 function) {
      // Never returns normally; the return type lets a caller write it after throw.
      throw NativeConstants.typeError("msg.incompat.call", function.getFunctionName());
   }

   protected CallFrame2 createSlotFunction(int id) {
      return this.newFunction(this.slotName(id), id);
   }

   protected CallFrame2 newFunction(String name, int id) {
      // New functions take on this object's sealed state.
      CallFrame2 function = new CallFrame2(this, name, id);
      if(this.isSealed()) {
         function.sealObject();
      }

      return function;
   }

   protected final Object wrapDouble(double value) {
      // NaN is the only value that is not equal to itself
      return value == value?new Double(value):NativeConstants.NAN;
   }

   protected final Object wrapInt(int value) {
      // Keeps the smallest box that holds the value exactly: 100 survives the round trip through
      // byte and becomes a Byte, while 300 narrows to 44 and stays an Integer.
      byte narrowed = (byte)value;
      return (double)narrowed == (double)value?new Byte(narrowed):new Integer(value);
   }

   protected final Object wrapLong(long value) {
      // A long that fits in an int goes on to wrapInt; 5000000000 does not and stays a Long.
      int narrowed = (int)value;
      return (double)narrowed == (double)value?this.wrapInt(narrowed):new Long(value);
   }

   protected final Object wrapBoolean(boolean value) {
      return value?Boolean.TRUE:Boolean.FALSE;
   }

   private boolean isSlotSet(int id) {
      Object[] cache = this.slots;
      // An entry that is missing or empty defers to isSlotVisible, true by default, so an
      // untouched slot counts as present.
      if(cache != null) {
         Object value = cache[id - 1];
         if(value != null) {
            return value != Scope.NOT_FOUND;
         }
      }

      return this.isSlotVisible(id);
   }

   // Values occupy the first half of the array, cached name strings the second half.
   private Object[] slotValues() {
      Object[] values = this.slots;
      if(values == null) {
         // Allocated on first write, with two entries per id.
         values = new Object[this.slotCount * 2];
         this.slots = values;
      }

      return values;
   }
}
