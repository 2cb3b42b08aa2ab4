/*
 * Holds the key and event codes the application reacts to, all as static ints on an abstract class
 * whose only constructor is private. The four colour-key codes are filled in by loadKeyCodes, from
 * fixed defaults when the project controller is active or from HueIndexMapper otherwise; that
 * method then copies them into the role aliases here and into EventIds. Anything reading those
 * aliases depends on loadKeyCodes having run first, since before then they hold the default zero.
 */
import java.awt.event.KeyEvent;

public abstract class EventType extends KeyEvent {

  private static final long serialVersionUID = -5418259826764339136L;
  public static final int UNSET_CODE = -1;
  // color key codes, set by loadKeyCodes()
  public static int COLOR_KEY_RED;
  public static int COLOR_KEY_GREEN;
  public static int COLOR_KEY_BLUE;
  public static int COLOR_KEY_YELLOW;

  /**
   * These defaults are read only on the project-controller branch of loadKeyCodes.
   */
  private static final int DEFAULT_RED_CODE = 76;
  private static final int DEFAULT_GREEN_CODE = 73;
  private static final int DEFAULT_BLUE_CODE = 75;
  private static final int DEFAULT_YELLOW_CODE = 74;
  /**
   * Not final, unlike the other defaults; it reaches EXTRA_CODE only on the project-controller
   * branch.
   */
  private static int DEFAULT_EXTRA_CODE = 79; // "O"

  /**
   * Starts at 461 and keeps that value on the HueIndexMapper branch, since only the
   * project-controller branch overwrites it; loadKeyCodes then publishes it as
   * EventIds.IMMEDIATE_EVENT_ID.
   */
  public static int EXTRA_CODE = 461;

  /**
   * The colour keys under the names of what they do in the script menu, and the four special
   * keys; loadKeyCodes sets them from the color key codes. Red deletes the bookmark at the play
   * point, green adds one (it is also a key typed into the keyboard menu), yellow cycles the
   * video size and blue switches the link between script and movie.
   */
  public static int playPoint;
  public static int update;
  public static int KEYBOARD_INPUT;
  public static int resize;
  public static int back;
  public static int MODE_SWITCH;
  /**
   * A to D follow red, green, yellow, blue in that order; green and blue each carry three aliases
   * and red and yellow two, so testing a key against two aliases of one colour matches both.
   */
  public static int SPECIAL_KEY_A;
  public static int SPECIAL_KEY_B;
  public static int SPECIAL_KEY_C;
  public static int SPECIAL_KEY_D;
  
  
  

  /**
   * Fixed event identifiers with explicit, non-contiguous values; EVENT_1500 sits between 1004 and
   * 1005, so the order of declaration says nothing about the value.
   */
  public static final int NONE = 0;
  public static final int EVENT_1001 = 1001;
  public static final int EVENT_1002 = 1002;
  public static final int EVENT_1003 = 1003;
  public static final int EVENT_1004 = 1004;
  public static final int EVENT_1500 = 1500;
  public static final int EVENT_1005 = 1005;
  public static final int EVENT_1006 = 1006;
  public static final int EVENT_1007 = 1007;
  public static final int EVENT_1008 = 1008;
  public static final int EVENT_1009 = 1009;
  public static final int EVENT_1010 = 1010;
  public static final int EVENT_1011 = 1011;
  public static final int EVENT_1012 = 1012;
  public static final int EVENT_1013 = 1013;
  public static final int EVENT_1014 = 1014;

  public static final int EVENT_1050 = 1050;
  public static final int EVENT_1051 = 1051;
  public static final int EVENT_1052 = 1052;

  public static final int EVENT_1100 = 1100;
  public static final int EVENT_1101 = 1101;
  public static final int EVENT_1102 = 1102;
  public static final int EVENT_1103 = 1103;
  public static final int EVENT_1104 = 1104;
  public static final int EVENT_1105 = 1105;
  public static final int EVENT_1106 = 1106;
  public static final int EVENT_1107 = 1107;
  public static final int EVENT_1108 = 1108;
  public static final int EVENT_1109 = 1109;
  public static final int EVENT_1110 = 1110;
  public static final int EVENT_1111 = 1111;
  public static final int EVENT_1112 = 1112;
  public static final int EVENT_1113 = 1113;
  public static final int EVENT_1114 = 1114;
  public static final int EVENT_1115 = 1115;
  public static final int EVENT_1116 = 1116;
  public static final int EVENT_1120 = 1120;
  public static final int EVENT_1121 = 1121;

  public static final int EVENT_1199 = 1199;
  public static final int EVENT_1200 = 1200;

  public static final int EVENT_1297 = 1297;
  public static final int EVENT_1298 = 1298;
  public static final int EVENT_1299 = 1299;
  public static final int EVENT_1300 = 1300;
  public static final int EVENT_1301 = 1301;

  public static final int EVENT_1350 = 1350;
  public static final int EVENT_1351 = 1351;
  public static final int EVENT_1352 = 1352;

  public static final int EVENT_1400 = 1400;
  public static final int EVENT_1401 = 1401;
  public static final int EVENT_1402 = 1402;
  public static final int EVENT_1403 = 1403;
  public static final int EVENT_1404 = 1404;
  public static final int EVENT_1450 = 1450;
  public static final int EVENT_1451 = 1451;

  public static final int EVENT_1663 = 1663;
  public static final int EVENT_1664 = 1664;
  public static final int EVENT_1665 = 1665;
  public static final int EVENT_1666 = 1666;
  public static final int EVENT_1667 = 1667;
  public static final int EVENT_1668 = 1668;

  public static final int EVENT_20001 = 20001;
  public static final int EVENT_20003 = 20003;
  public static final int EVENT_20004 = 20004;
  public static final int EVENT_20005 = 20005;
  public static final int EVENT_20006 = 20006;
  public static final int EVENT_20007 = 20007;
  public static final int EVENT_20008 = 20008;
  public static final int EVENT_20009 = 20009;
  public static final int EVENT_2000000 = 2000000;
  public static final int EVENT_2000038 = 2000038;
  public static final int EVENT_2000040 = 2000040;
  public static final int EVENT_2000037 = 2000037;
  public static final int EVENT_2000039 = 2000039;
  public static final int EVENT_1000000 = 1000000;
  public static final int EVENT_1000038 = 1000038;
  public static final int EVENT_1000040 = 1000040;
  public static final int EVENT_1000037 = 1000037;
  public static final int EVENT_1000039 = 1000039;

  /**
   * Fixed codes not touched by loadKeyCodes; VK_PAUSE here hides the field of the same name
   * inherited from KeyEvent.
   */
  public static final int VK_TRACK_PREV = 424;
  public static final int VK_TRACK_NEXT = 425;
  public static final int VK_PLAY = 415;
  public static final int VK_STOP = 413;
  public static final int VK_STILL_OFF = 462;
  public static final int VK_FAST_FWD = 417;
  public static final int VK_REWIND = 412;
  public static final int VK_PAUSE = 19;
  public static final int VK_SECONDARY_VIDEO_ENABLE_DISABLE = 464;
  public static final int VK_SECONDARY_AUDIO_ENABLE_DISABLE = 463;
  public static final int VK_PG_TEXTST_ENABLE_DISABLE = 465;

  private EventType() {
    // KeyEvent has no no-argument constructor, so one of its argument lists must be passed here.
    super(null, 0, 0, 0, 0, ' ');
  }
  
  /*
   * load the color key codes, using fixed defaults while the project controller is active, and
   * the names that stand for them here and in EventIds. Must run before the events are
   * registered (EventManager.initEvents, AppContext).
   */
  public static void loadKeyCodes(){
    // The branch is chosen on each call, so calling again after the controller's state changes
    // replaces every alias at once.
    if (ProjectController.getInstance().isActive()) {
      COLOR_KEY_RED = DEFAULT_RED_CODE;
      COLOR_KEY_GREEN = DEFAULT_GREEN_CODE;
      COLOR_KEY_BLUE = DEFAULT_BLUE_CODE;
      COLOR_KEY_YELLOW = DEFAULT_YELLOW_CODE;
      EXTRA_CODE = DEFAULT_EXTRA_CODE;
      
    } else {
      // Each colour is asked of HueIndexMapper separately, and EXTRA_CODE is left as it was.
      COLOR_KEY_RED = HueIndexMapper.getInstance().getRedIndex();
      COLOR_KEY_GREEN = HueIndexMapper.getInstance().getGreenIndex();
      COLOR_KEY_BLUE = HueIndexMapper.getInstance().getBlueIndex();
      COLOR_KEY_YELLOW = HueIndexMapper.getInstance().getYellowIndex();
    }
    // The aliases are copied ints, not links: changing a COLOR_KEY field later leaves them stale
    // until loadKeyCodes runs again.
    playPoint = COLOR_KEY_RED;
    update = COLOR_KEY_GREEN;
    KEYBOARD_INPUT = COLOR_KEY_GREEN;
    resize = COLOR_KEY_YELLOW;
    back = COLOR_KEY_BLUE;
    MODE_SWITCH = COLOR_KEY_BLUE;
    SPECIAL_KEY_A = COLOR_KEY_RED;
    SPECIAL_KEY_B = COLOR_KEY_GREEN;
    SPECIAL_KEY_C = COLOR_KEY_YELLOW;
    SPECIAL_KEY_D = COLOR_KEY_BLUE;
    // EventIds gets the same values; with the project controller active, BINDING_EVENT_RED,
    // playPoint and SPECIAL_KEY_A all become 76 and IMMEDIATE_EVENT_ID becomes 79.
    EventIds.BINDING_EVENT_RED = COLOR_KEY_RED;
    EventIds.BINDING_EVENT_GREEN = COLOR_KEY_GREEN;
    EventIds.BINDING_EVENT_YELLOW = COLOR_KEY_YELLOW;
    EventIds.BINDING_EVENT_BLUE = COLOR_KEY_BLUE;
    EventIds.IMMEDIATE_EVENT_ID = EXTRA_CODE;
  }

}
