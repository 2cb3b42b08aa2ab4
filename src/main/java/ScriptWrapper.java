/**
 * The Script object.
 */
class ScriptWrapper extends SizedText
                        implements Invocable
{
	/**
	 * Wraps an optional compiled script; with a null delegate, calls return undefined.
	 */
	private ScriptWrapper(Invocable delegate)
	{
		this.delegate = delegate;
	}
	
	
    /**
     * Builds a delegate-less instance, sets idBase to the current maximum ID and exports it as the
     * prototype, so IDs idBase+1 to idBase+4 map to the four script methods.
     */
    static void install(Context context, Scope container, boolean dontEnum)
    {
    	ScriptWrapper obj = new ScriptWrapper(null);

        obj.idBase = obj.getMaxId();
        obj.exportAsPrototype(obj.idBase + MAX_PROTOTYPE_ID, 
        		context, container, dontEnum);
    }

    public String getClassName()
    {
        return "Script";
    }

    /**
     * Runs the delegate in the given scope; thisObj and args are not used.
     */
    public Object call(Context ctx, Scope scope,
                              Scope thisObj, Object[] args)
    {
    	if (delegate != null)
    	{
    		return delegate.callInner(ctx, scope);
    	}
    	else
    	{
    		return Defaults.UNDEFINED;
    	}
    }

    public Scope construct(Context cx, Scope scope,
                                     Object[] args)
    {
        // Script objects can't be constructed here; this always reports an error.
        throw Context.reportError("msg.script.is.not.constructor");
    }

    public int getLength() {
        return 0;
    }

    public int getCount() {
        return 0;
    }

    /**
     * Uses the delegate's text when the delegate is a SizedText, else the inherited text.
     */
    public String getCustomText()
    {
    	if (delegate instanceof SizedText)
    	{
    		return ((SizedText) delegate).getCustomText();
    	}
    	else
    	{
    		return super.getCustomText();
    	}
    }

    public Object callInner(Context ctx, Scope scope)
    {
    	return (delegate == null) ? Defaults.UNDEFINED :
    		delegate.callInner(ctx, scope);
    }

    /**
     * IDs are mapped only after install has set idBase; before that, and for any other ID, the
     * superclass decides.
     */
    public int arityOf(int id) {
        if (idBase >= 0) {
            switch (id - idBase) {
              case ID_CONSTRUCTOR: return 1;
              case ID_TO_STRING:   return 0;
              case ID_COMPILE:     return 1;
              case ID_EXEC:        return 0;
            }
        }
        return super.arityOf(id);
    }

    public Object execIdCall(int id, CallFrame2 f, Context ctx, Scope scope,
                              Scope thisObj, Object[] args)
    {
        if (idBase < 0) {
            return super.execIdCall(id, f, ctx,
                                                          scope, thisObj, args);
        }
        // IDs are relative to idBase; for example, with idBase 10, ID 13 gives tag 3, the compile
        // method.
        int tagValue = id - idBase;
        switch (tagValue) {

          case ID_CONSTRUCTOR:
          {
              // With no argument the script is compiled from empty source, and the new wrapper
              // takes the Script prototype from the given scope.
              String source = (args.length == 0 ? "" : NativeConstants.asString(args[0]));
              Invocable fun = compile(ctx, source);
              ScriptValue re = new ScriptWrapper(fun);

              re.setParentScope(scope);
              re.setPrototype(ScriptValue.getClassPrototype(scope, "Script"));
              return re;
          }

          case ID_TO_STRING:
          {
        	  ScriptWrapper script = castScript(thisObj, f);
        	  Invocable fun = script.delegate;
        	  if (fun == null) fun = script;
              return ctx.decompile(fun, ScriptValue.getTopScope(scope), 0);
          }

          case ID_COMPILE:
          {
        	  ScriptWrapper script = castScript(thisObj, f);
        	  // Replaces the delegate on the existing object and returns that same object.
        	  script.delegate = compile(ctx, NativeConstants.stringArg(args, 0));
              return script;
          }

          case ID_EXEC:
          {
              throw Context.reportErrorFor("msg.cant.call.indirect","exec");
          }
        }
        return super.execIdCall(id, f, ctx, scope, thisObj, args);
    }

    private static ScriptWrapper castScript(Scope obj, CallFrame2 f)
    {
        // Throws the incompatible-call error for any receiver that isn't a ScriptWrapper.
        if (!(obj instanceof ScriptWrapper)) {
            throw CallChecks.incompatibleCall(f);
        }
        return (ScriptWrapper)obj;
    }
    
    private static Invocable compile(Context ctx, String source)
    {
        int[] linep = new int[1];
        String filename = Context.getSourcePosition(linep);
        if (filename == null) {
            filename = "<Script object>";
            linep[0] = 1;
        }
        return ctx.compileString(source, filename, linep[0], null);
    }

    protected String nameOf(int id) {
        if (idBase < 0) {
            return super.nameOf(id);
        }
        int tagValue = id - idBase;
        switch (tagValue) {
          case ID_CONSTRUCTOR: return "constructor";
          case ID_TO_STRING:   return "toString";
          case ID_COMPILE:     return "compile";
          case ID_EXEC:        return "exec";
        }
        return super.nameOf(id);
    }

    /**
     * Returns idBase plus the method's tag when s names one of the four methods; otherwise,
     * including when the result is 0, it falls back to the superclass.
     */
    protected int indexOf(String s) {
        int id = 0;
        if (idBase >= 0) {
            int c = lookupIndex(s);
            if (c != 0) id = idBase + c;
        }
        if (id == 0) {
            return super.indexOf(s);
        }
        return id;
    }

    /**
     * Picks a candidate by length, then confirms it by reference or by equals; for example,
     * "compute" also has length 7 but fails the check and gives 0.
     */
    private static int lookupIndex(String s) {
        int id = 0;
        String X = null;
        switch (s.length()) {
        case 4: X="exec";id=ID_EXEC; break;
        case 7: X="compile";id=ID_COMPILE; break;
        case 8: X="toString";id=ID_TO_STRING; break;
        case 11: X="constructor";id=ID_CONSTRUCTOR; break;
        }
        if (X != null && X != s && !X.equals(s)) id = 0;
        return id;
    }

    private Invocable delegate;
    /**
     * idBase stays -1 until install sets it, which turns off the ID mapping in arityOf,
     * execIdCall, nameOf and indexOf.
     */
    private int idBase = -1;

      /**
       * Method tags count from 1; MAX_PROTOTYPE_ID is the last tag and sets how many IDs install
       * exports.
       */
      private static final int
          ID_CONSTRUCTOR = 1,
          ID_TO_STRING   = 2, 
          ID_COMPILE     = 3,
          ID_EXEC        = 4,
          MAX_PROTOTYPE_ID = ID_EXEC;

}
