/**
 * This class implements the RegExp constructor native ECMA object.
 */

public class RegExpConstructor extends SizedText
{
    /**
     * Property ids run from idBase+1 to idBase+21, and each idNum below is the offset from this
     * base.
     */
    private int idBase;

    /**
     * Reserves 21 ids by raising the shared maximum. With a prior maximum of 10, the properties
     * use ids 11 to 31 and the maximum becomes 31.
     */
    public RegExpConstructor() {
        idBase = getMaxInstanceId();
        setMaxInstanceId(idBase+21);
        functionName = "RegExp";
    }

    public String getClassName() {
        return "Function";
    }

    /**
     * When called as a function with one Owner argument, or with an undefined second argument, the
     * same object is returned unchanged; anything else builds a new RegExp.
     */
    public Object invokeAsFunction(Context cx, Scope scope, Scope thisObj,
                                        Object[] args) {
        if (args.length > 0 && args[0] instanceof Owner) {
            if (args.length == 1 || args[1] == Defaults.UNDEFINED)
                return args[0];
        }
        return constructRegExp(cx, scope, args);
    }

    /**
     * The new object is compiled from args, gets the prototype registered under "RegExp" in scope,
     * and takes this constructor's parent scope.
     */
    public Scope constructRegExp(Context cx, Scope scope,
                                          Object[] args)
    {
        Owner nt = new Owner();
        nt.compile(cx, scope, args);
        nt.setPrototype(ScriptValue.getClassPrototype(scope, "RegExp"));
        nt.setParentScope(getParentScope());
        return nt;
    }

    /**
     * All property reads and writes below go through this object, obtained from the current
     * Context and cast to RegExpState.
     */
    static RegExpState currentRegExpState() {
        Object global = NativeConstants.getRegExpProxy(Context.getCurrentContext());
        return (RegExpState)global;
    }

    /**
     * Each long name and its $ alias have distinct ids but fall into the same case below, so both
     * reach the same state field. IdDollarQuoteAlt is the same number as IdDollarQuote.
     */
    private static final int
        IdMultiline             = 1, // #string_id=multiline#
        IdDollarStar            = 2, // #string_id=$*#
        IdInput                 = 3, // #string_id=input#
        IdDollarUnderscore      = 4, // #string_id=$_#
        IdLastMatch             = 5, // #string_id=lastMatch#
        IdDollarAmp             = 6, // #string_id=$&#
        IdLastParen             = 7, // #string_id=lastParen#
        IdDollarPlus            = 8, // #string_id=$+#
        IdLeftContext           = 9, // #string_id=leftContext#
        IdDollarBacktick        = 10,// #string_id=$`#
        IdRightContext          = 11,// #string_id=rightContext#
        IdDollarQuote           = 12,// #string_id=$'#
        IdDollarQuoteAlt        = 12,

        IdDollar1               = 13,
        IdDollar2               = 14,
        IdDollar3               = 15,
        IdDollar4               = 16,
        IdDollar5               = 17,
        IdDollar6               = 18,
        IdDollar7               = 19,
        IdDollar8               = 20,
        IdDollar9               = 21,

        MAX_INSTANCE_ID         = IdDollar9;

    /**
     * The four writable properties (multiline, input and their aliases $* and $_) get attribute
     * value 4, and all others get 5. Ids outside this object's range go to the superclass.
     */
    protected int getInstanceAttributes(int id)
    {
        int idNum = id - idBase;
        if (1 <= idNum && idNum <= MAX_INSTANCE_ID) {
            switch (idNum) {
                case IdMultiline:
                case IdDollarStar:
                case IdInput:
                case IdDollarUnderscore:
                    return 4;
                default:
                    return 5;
            }
        }
        return super.getInstanceAttributes(id);
    }
    private static String toStringOrEmpty(Object obj)
    {
        return (obj == null) ? "" : obj.toString();
    }

    /**
     * Offsets 1 to 12 map to a state field, with null shown as "". Offsets 13 to 21 fall through
     * the switch to paren substrings, so idBase+15 gives index 15-13=2, the value named $3.
     */
    protected Object getInstanceValue(int id)
    {
        int idNum = id - idBase;
        if (1 <= idNum && idNum <= MAX_INSTANCE_ID) {
            RegExpState mdata = currentRegExpState();
            switch (idNum) {
                case IdMultiline:
                case IdDollarStar:
                    return wrapBoolean(mdata.multiline);

                case IdInput:
                case IdDollarUnderscore:
                    return toStringOrEmpty(mdata.input);

                case IdLastMatch:
                case IdDollarAmp:
                    return toStringOrEmpty(mdata.lastMatch);

                case IdLastParen:
                case IdDollarPlus:
                    return toStringOrEmpty(mdata.lastParen);

                case IdLeftContext:
                case IdDollarBacktick:
                    return toStringOrEmpty(mdata.leftContext);

                case IdRightContext:
                case IdDollarQuote:
                    return toStringOrEmpty(mdata.rightContext);

            }
            int substring = idNum - IdDollar1;
            Object val = mdata.getParenSubString(substring);
            return val.toString();
        }
        return super.getInstanceValue(id);
    }

    /**
     * Only multiline and input, with their aliases, are set here, after conversion to boolean or
     * string; every other id goes to the superclass.
     */
    protected void setInstanceValue(int id, Object value)
    {
        switch (id - idBase) {
            case IdMultiline:
            case IdDollarStar:
                currentRegExpState().multiline = NativeConstants.toBoolean(value);
                return;
            case IdInput:
            case IdDollarUnderscore:
                currentRegExpState().input = NativeConstants.toStringValue(value);
                return;
        }
        super.setInstanceValue(id, value);
    }

    /**
     * For offsets 13 to 21 the name is built by character arithmetic: offset 17 gives '1'+4, so
     * "$5".
     */
    protected String getInstanceName(int id)
    {
        int idNum = id - idBase;
        if (IdDollar1 <= idNum && idNum <= IdDollar9) {
            char substring_name[] = { '$', (char)('1' + idNum - IdDollar1) };
            return new String(substring_name);
        }else {

        switch (idNum) {
            case IdMultiline: return "multiline"; // #string_id=multiline#
            case IdDollarStar: return "$*"; // #string_id=$*#
            case IdInput: return "input"; // #string_id=input#
            case IdDollarUnderscore: return "$_";// #string_id=$_#
            case IdLastMatch:  return "lastMatch"; // #string_id=lastMatch#
            case IdDollarAmp: return "$&"; // #string_id=$&#
            case IdLastParen: return "lastParen";
            case IdDollarPlus:  return "$+"; // #string_id=$+#
            case IdLeftContext: return "leftContext"; // #string_id=leftContext#
            case IdDollarBacktick:  return "$`"; // #string_id=$`#
            case IdRightContext: return "rightContext"; // #string_id=rightContext#
            case IdDollarQuote:  return "$'"; // #string_id=$'#
      }
      return super.getInstanceName(id);
      }
    }

    /**
     * Names are sorted by length, then by one distinguishing character, then compared exactly. i
     * stays 0 when nothing matched, and the superclass is asked instead.
     */
    protected int findIdByName(String s) {
    int c=0,i = 0, X=this.idBase+0;
    switch (s.length()) {
        // A two-character name counts only when its first character is '$', so "$+" gives offset 8
        // while "x+" falls through.
        case 2: c=s.charAt(1);
                if (c=='&') {if (s.charAt(0)=='$'){i=6; X=idBase+i;}}
                else if (c=='1') {if (s.charAt(0)=='$'){i=13; X=idBase+i;}}
                else if (c=='2') {if (s.charAt(0)=='$'){i=14; X=idBase+i;}}
                else if (c=='3') {if (s.charAt(0)=='$'){i=15; X=idBase+i;}}
                else if (c=='4') {if (s.charAt(0)=='$'){i=16; X=idBase+i;}}
                else if (c=='5') {if (s.charAt(0)=='$'){i=17; X=idBase+i;}}
                else if (c=='6') {if (s.charAt(0)=='$'){i=18; X=idBase+i;}}
                else if (c=='7') {if (s.charAt(0)=='$'){i=19; X=idBase+i;}}
                else if (c=='8') {if (s.charAt(0)=='$'){i=20; X=idBase+i;}}
                else if (c=='9') {if (s.charAt(0)=='$'){i=21; X=idBase+i;}}
                else if (c=='_') {if (s.charAt(0)=='$'){i=4; X=idBase+i;}}
                else if (c=='`') {if (s.charAt(0)=='$'){i=10; X=idBase+i;}}
                else if (c=='\'') {if (s.charAt(0)=='$'){i=12; X=idBase+i;}}
                else if (c=='*') {if (s.charAt(0)=='$'){i=2; X=idBase+i;}}
                else if (c=='+') {if (s.charAt(0)=='$'){i=8; X=idBase+i;}}
                break;
        case 5: if ("input".equals(s)){ i=3;X=idBase+i;}
                break;
        // Position 4 separates the three nine-letter names: 'M' in "lastMatch", 'P' in "lastParen"
        // and 'i' in "multiline".
        case 9: c=s.charAt(4);
                if (c=='M') { if ("lastMatch".equals(s)){i=5;X=idBase+i;}}
                else if (c=='P') { if ("lastParen".equals(s)){i=7;X=idBase+i;}}
                else if (c=='i') { if ("multiline".equals(s)){i=1;X=idBase+i;}}
                break;


    case 11:
        if ("leftContext".equals(s)) {
            i = 9;
            X = idBase + i;
        }
        break;
    case 12:
        if ("rightContext".equals(s)) {
            i = 11;
            X = idBase + i;
        }
        break;

    }//switch
    // X is meaningful only when i was set.
    if (i!=0) return X; else return super.findIdByName(s);
}


}
