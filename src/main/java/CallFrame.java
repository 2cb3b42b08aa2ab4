public final class CallFrame extends ScriptValue {
   CallFrame parent;

   SizedText function;

   Scope thisObj;

   private Object[] args;

   /**
    * Creating the builtin is all that is needed; the instance is not kept.
    */
   static void enterCall(Context cx, Scope call, boolean constructor) {
      new CallBuiltin(cx, call, constructor);
   }

   CallFrame() {
   }

   CallFrame(Context cx, Scope scope, SizedText f, Scope thisObj, Object[] args) {
      function = f;
      this.thisObj = thisObj;
      setParentScope(scope);
      // Links this frame on top of the context's frame chain.
      parent = cx.callFrame;
      cx.callFrame = this;
      // Null args become the shared empty array.
      this.args = (args == null) ? NativeConstants.NO_ARGS : args;
      String[] argumentNames = f.values;
      if (argumentNames != null) {
         //
         // Initialize arguments
         //
         for (int ik = 0; ik < function.valueIndex; ++ik) {
            Object value;
            if (ik < this.args.length) {
               value = this.args[ik];
            } else {
               value = Defaults.UNDEFINED;
            }
            super.defineProperty(argumentNames[ik], this, value);
         }
      }
      //
      // define "arguments"
      //
      if (!super.hasProperty("arguments", this)) {
         super.defineProperty("arguments", this,
               new ArgumentsObject(this));
      }
      
      if (argumentNames != null) {
         // try to initialize local variables
         for (int ik = function.valueIndex; ik != argumentNames.length; ik++) {
            String name = argumentNames[ik];
            if (!super.hasProperty(name, this)) {
               super.defineProperty(name, this, Defaults.UNDEFINED);
            }
         }
      }
   }

   public String getClassName() {
      return "Call";
   }

   CallFrame findFrame(Delegate f) {
      CallFrame frame = this;
      // Walks from this frame through its parents and returns the nearest frame running f, or
      // null.
      do {
         if (frame.function == f) {
            return frame;
         }
         frame = frame.parent;
      } while (frame != null);

      return null;
   }

   /**
    * Returns the function object this frame belongs to.
    */
   public Delegate getFunction() {
      return function;
   }

   /**
    * Returns this frame's set of arguments.
    */
   public Object[] getArguments() {
      return args;
   }

   /**
    * Returns this frame's parent. Will return null if this frame was the top
    * frame on the stack.
    */
   public CallFrame getParent() {
      return parent;
   }

   /**
    * Returns the value of "this" for this frame.
    */
   public Scope getThisObj() {
      return thisObj;
   }

}
