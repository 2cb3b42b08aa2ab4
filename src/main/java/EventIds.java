/**
 * Holds fixed integer IDs as compile-time constants, which javac inlines into callers, so a
 * changed value needs every user recompiled. The five non-final fields are instead read at run
 * time. The class is abstract with no abstract members, so it can't be instantiated directly.
 */
public abstract class EventIds
{

    public static final int ID_101 = 101;
    public static final int ID_201 = 201;
    public static final int ID_202 = 202;
    public static final int ID_203 = 203;
    public static final int ID_204 = 204;
    public static final int ID_205 = 205;
    public static final int ID_206 = 206;
    public static final int ID_207 = 207;
    public static final int ID_208 = 208;
    public static final int ID_209 = 209;
    public static final int ID_210 = 210;
    public static final int ID_211 = 211;
    public static final int ID_301 = 301;
    public static final int ID_302 = 302;
    public static final int ID_303 = 303;
    public static final int ID_304 = 304;
    public static final int ID_401 = 401;
    public static final int ID_402 = 402;
    public static final int ID_501 = 501;
    public static final int ID_502 = 502;
    public static final int ID_5006 = 5006;
    public static final int ID_601 = 601;
    public static final int ID_701 = 701;
    public static final int ID_99901 = 99901;
    public static final int ID_5007 = 5007;
    public static final int ID_5008 = 5008;

    /**
     * The color key codes and the popup key (EventType.COLOR_KEY_* and EXTRA_CODE), set by
     * EventType.loadKeyCodes.
     */
    public static int BINDING_EVENT_RED;
    /**
     * Static int fields start at 0, so any of these five read before they are assigned holds 0,
     * not a key code.
     */
    public static int BINDING_EVENT_GREEN;
    public static int BINDING_EVENT_YELLOW;
    public static int BINDING_EVENT_BLUE;
    public static int IMMEDIATE_EVENT_ID;
}
