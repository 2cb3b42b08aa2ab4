/**
 * Gathers key and event codes as compile-time constants, which javac inlines into callers, so a
 * changed value needs every user recompiled. Event codes are grouped by feature within numeric
 * blocks, and key codes stay below 100 apart from VK_GRAVE_ALT. Eight mutable fields hold
 * direction keys filled by captureEventState. The class is abstract with no abstract methods, so
 * it serves as a constant holder with one static method.
 */
public abstract class InputCodes implements InputConstants
{

    /**
     * Every other constant here is positive, so -1 cannot clash with any of them.
     */
    public static final int NONE = -1;
    /**
     * MOUSE_CLICKED and EVENT_4002 are derived from this base as 4001 and 4002, so changing it
     * moves both.
     */
    public static final int EVENT_BASE = 4000;

    public static final int MOUSE_CLICKED = EVENT_BASE + 1;
    public static final int EVENT_4002 = EVENT_BASE + 2;

    // cursor keys
    public static final int VK_ENTER = 10;
    /**
     * The arrow codes take 37 to 40 in the order left, up, right, down.
     */
    public static final int VK_UP = 38;
    public static final int VK_DOWN = 40;
    public static final int VK_LEFT = 37;
    public static final int VK_RIGHT = 39;
    /**
     * Digit codes equal the ASCII characters '0' to '9', so VK_0 + n is the code for digit n; for
     * example VK_0 + 7 = 48 + 7 = 55 = VK_7.
     */
    public static final int VK_9 = 57;
    public static final int VK_8 = 56;
    public static final int VK_7 = 55;
    public static final int VK_6 = 54;
    public static final int VK_5 = 53;
    public static final int VK_4 = 52;
    public static final int VK_3 = 51;
    public static final int VK_2 = 50;
    /**
     * Letter codes equal the ASCII upper-case letters, for example (int) 'T' = 84 = VK_T.
     */
    public static final int VK_T = 84;
    public static final int VK_P = 80;
    public static final int VK_N = 78;
    public static final int VK_PAGE_UP = 33;
    public static final int VK_PAGE_DOWN = 34;
    public static final int VK_A = 65;
    public static final int VK_S = 83;
    public static final int VK_L_UPPER = 76;
    public static final int VK_I = 73;
    public static final int VK_K = 75;
    public static final int VK_J = 74;
    /**
     * These eight non-final fields read 0 until captureEventState or other code assigns them.
     */
    public static int currentEventA;
    public static int currentEventB;
    public static int currentEventC;
    public static int currentEventD;
    public static int savedEventA;
    public static int savedEventB;
    public static int savedEventC;
    public static int savedEventD;
    public static final int VK_O = 79;
    public static final int VK_GRAVE_ALT = 461;
    public static final int VK_1 = 49;
    public static final int VK_0 = 48;
    /**
     * The IJKL codes reuse letter codes: LEFT = VK_J = 74, DOWN = VK_K = 75, UP = VK_I = 73, RIGHT
     * = VK_L_UPPER = 76, so one switch cannot list both names of a pair as case labels.
     */
    public static final int IJKL_LEFT = 74;
    public static final int IJKL_DOWN = 75;
    public static final int IJKL_UP = 73;
    public static final int IJKL_RIGHT = 76;
    //misc
    public static final int MISC_EVENT_1001 = 1001;
    /**
     * EditButtonAction posts the literal 1002, not this name, so changing this value would not
     * change that event.
     */
    public static final int MISC_EVENT_1002 = 1002;
    // autoplay
    public static final int AUTOPLAY_EVENT_1100 = 1100;
    /**
     * Autoplay codes run 1100 to 1108 and 1200 to 1202, and EVENT_1203 to EVENT_1209 continue the
     * second run.
     */
    public static final int AUTOPLAY_EVENT_1101 = 1101;
    public static final int AUTOPLAY_EVENT_1102 = 1102;
    public static final int AUTOPLAY_EVENT_1103 = 1103;
    public static final int AUTOPLAY_EVENT_1104 = 1104;
    public static final int AUTOPLAY_EVENT_1105 = 1105;
    public static final int AUTOPLAY_EVENT_1106 = 1106;
    public static final int AUTOPLAY_EVENT_1107 = 1107;
    public static final int AUTOPLAY_EVENT_1108 = 1108;
    public static final int AUTOPLAY_EVENT_1200 = 1200;
    public static final int AUTOPLAY_EVENT_1201 = 1201;
    public static final int AUTOPLAY_EVENT_1202 = 1202;
    public static final int EVENT_1203 = 1203;
    public static final int EVENT_1204 = 1204;
    public static final int EVENT_1205 = 1205;
    public static final int EVENT_1206 = 1206;
    public static final int EVENT_1207 = 1207;
    public static final int EVENT_1208 = 1208;
    public static final int EVENT_1209 = 1209;
    public static final int EVENT_2000 = 2000;
    public static final int EVENT_2001 = 2001;
    public static final int EVENT_2003 = 2003;
    public static final int EVENT_2004 = 2004;
    // slide tab events
    public static final int SLIDE_TAB_EVENT_2005 = 2005;
    public static final int SLIDE_TAB_EVENT_2006 = 2006;
    // menu mode
    public static final int MENU_MODE_EVENT_2007 = 2007;
    /**
     * Menu-mode codes run 2007 to 2027 without 2012. EVENT_2015 further down has the same value as
     * MENU_MODE_EVENT_2015, so comparisons cannot tell them apart.
     */
    public static final int MENU_MODE_EVENT_2008 = 2008;
    public static final int MENU_MODE_EVENT_2009 = 2009;
    public static final int MENU_MODE_EVENT_2010 = 2010;
    public static final int MENU_MODE_EVENT_2011 = 2011;
    public static final int MENU_MODE_EVENT_2013 = 2013;
    public static final int MENU_MODE_EVENT_2014 = 2014;
    public static final int MENU_MODE_EVENT_2015 = 2015;
    public static final int MENU_MODE_EVENT_2016 = 2016;
    public static final int MENU_MODE_EVENT_2017 = 2017;
    public static final int MENU_MODE_EVENT_2018 = 2018;
    public static final int MENU_MODE_EVENT_2019 = 2019;
    public static final int MENU_MODE_EVENT_2020 = 2020;
    public static final int MENU_MODE_EVENT_2021 = 2021;
    public static final int MENU_MODE_EVENT_2022 = 2022;
    public static final int MENU_MODE_EVENT_2023 = 2023;
    public static final int MENU_MODE_EVENT_2024 = 2024;
    public static final int MENU_MODE_EVENT_2025 = 2025;
    public static final int MENU_MODE_EVENT_2026 = 2026;
    public static final int MENU_MODE_EVENT_2027 = 2027;
    //simple ppm state
    public static final int PPM_STATE_EVENT_2100 = 2100;
    public static final int PPM_STATE_EVENT_2101 = 2101;
    public static final int PPM_STATE_EVENT_2200 = 2200;
    public static final int PPM_STATE_EVENT_2201 = 2201;
    public static final int PPM_STATE_EVENT_2202 = 2202;
    public static final int PPM_STATE_EVENT_2203 = 2203;
    public static final int PPM_STATE_EVENT_2204 = 2204;
    public static final int PPM_STATE_EVENT_2205 = 2205;
    // stateless
    public static final int STATELESS_EVENT_8000 = 8000;
    public static final int STATELESS_EVENT_8001 = 8001;
    public static final int STATELESS_EVENT_8002 = 8002;
    public static final int STATELESS_EVENT_8003 = 8003;
    // var
    public static final int VAR_EVENT_6000 = 6000;
    public static final int VAR_EVENT_6001 = 6001;
    public static final int VAR_EVENT_6002 = 6002;
    public static final int VAR_EVENT_6003 = 6003;
    public static final int VAR_EVENT_6004 = 6004;
    public static final int VAR_EVENT_6005 = 6005;
    public static final int VAR_EVENT_9000 = 9000;
    //direction -----------------
    public static final int DIRECTION_EVENT_3002 = 3002;
    public static final int DIRECTION_EVENT_3003 = 3003;
    public static final int DIRECTION_EVENT_3004 = 3004;
    public static final int DIRECTION_EVENT_3005 = 3005;
    //barcode- motion ----------
    public static final int BARCODE_MOTION_EVENT_3006 = 3006;
    public static final int BARCODE_MOTION_EVENT_3007 = 3007;
    public static final int BARCODE_MOTION_EVENT_3008 = 3008;
    public static final int BARCODE_MOTION_EVENT_3009 = 3009;
    public static final int BARCODE_MOTION_EVENT_3010 = 3010;
    public static final int BARCODE_MOTION_EVENT_3011 = 3011;
    public static final int BARCODE_MOTION_EVENT_3012 = 3012;
    public static final int BARCODE_MOTION_EVENT_3013 = 3013;
    //barcode- motion ----------- end
    public static final int EVENT_3014 = 3014;
    // guard events
    public static final int GUARD_EVENT_3015 = 3015;
    // guard events lower
    public static final int GUARD_LOWER_EVENT_3016 = 3016;
    public static final int GUARD_LOWER_EVENT_3017 = 3017;
    // home position
    public static final int HOME_POSITION_EVENT_3020 = 3020;
    public static final int HOME_POSITION_EVENT_3021 = 3021;
    //event recognizer ------------------------
    public static final int RECOGNIZER_EVENT_3018 = 3018;
    public static final int RECOGNIZER_EVENT_3019 = 3019;
    //direction -----------------
    public static final int DIRECTION_EVENT_3022 = 3022;
    public static final int DIRECTION_EVENT_3023 = 3023;
    public static final int DIRECTION_EVENT_3024 = 3024;
    public static final int DIRECTION_EVENT_3025 = 3025;
    // extended barcode motion
    public static final int BARCODE_MOTION_EVENT_3026 = 3026;
    public static final int BARCODE_MOTION_EVENT_3027 = 3027;
    public static final int BARCODE_MOTION_EVENT_3028 = 3028;
    public static final int BARCODE_MOTION_EVENT_3029 = 3029;
    // swipe
    public static final int SWIPE_EVENT_3030 = 3030;
    public static final int SWIPE_EVENT_3031 = 3031;
    public static final int SWIPE_EVENT_3032 = 3032;
    public static final int SWIPE_EVENT_3033 = 3033;
    // message ------------------
    public static final int MESSAGE_EVENT_5001 = 5001;
    public static final int MESSAGE_EVENT_5002 = 5002;
    public static final int MESSAGE_EVENT_5003 = 5003;
    public static final int MESSAGE_EVENT_5004 = 5004;
    public static final int EVENT_50001 = 50001;
    public static final int EVENT_50002 = 50002;
    public static final int EVENT_50003 = 50003;
    /**
     * The drag and move codes sit at 50004 and 50005, far from MOUSE_CLICKED at 4001, so no single
     * range check covers all mouse codes.
     */
    public static final int MOUSE_DRAGGED = 50004;
    public static final int MOUSE_MOVED = 50005;
    public static final int EVENT_7000 = 7000;
    public static final int EVENT_2015 = 2015;
    public static final int EVENT_78990 = 78990;
    public static final int EVENT_80001 = 80001;
    public static final int EVENT_80002 = 80002;
    public static final int EVENT_80003 = 80003;

	/**
	 * Reads the right, up, down and left keys from KeyBindings into savedEventA to D, then fills
	 * the current set from the saved fields, which is why the saves come first. A and D cross
	 * over: if right is VK_RIGHT (39) and left is VK_LEFT (37), savedEventA is 39 and
	 * currentEventA is 37, while currentEventD is 39. B and C match in both sets.
	 */
	public static void captureEventState()
    {
		savedEventA = KeyBindings.getInstance().getRightKey();
		savedEventB = KeyBindings.getInstance().getUpKey();
		savedEventC = KeyBindings.getInstance().getDownKey();
		savedEventD = KeyBindings.getInstance().getLeftKey();
		currentEventA = savedEventD;
		currentEventC = savedEventC;
		currentEventB = savedEventB;
		currentEventD = savedEventA;
	}
}
