/**
 * Collects the string keys that name buttons as compile-time constants, so every caller shares one
 * spelling instead of repeating the literal.
 */
public class ButtonIds {
  /**
   * The short keys mix case: "first" and "close" are lower case, "Home" and "Exit" capitalised,
   * "SIZE" upper case, so any exact string comparison against them must use these spellings.
   */
  public static final String FIRST_KEY = "first";
  public static final String HOME_KEY = "Home";
  public static final String CLOSE_KEY = "close";
  public static final String EXIT_KEY = "Exit";
  public static final String SIZE_KEY = "SIZE";
  /**
   * The two link keys differ only in their number suffix.
   */
  public static final String LINK_100_KEY = "Link_100";
  public static final String LINK_50_KEY = "Link_50";
  /**
   * Each FEATURE_50 constant holds a value identical to its own name, so the string can be read
   * straight off the declaration.
   */
  public static final String FEATURE_50_EXIT_BUTTON = "FEATURE_50_EXIT_BUTTON";
  public static final String FEATURE_50_ADD_BUTTON = "FEATURE_50_ADD_BUTTON";
  public static final String FEATURE_50_SIZE_BUTTON = "FEATURE_50_SIZE_BUTTON";
  public static final String FEATURE_50_EDIT_BUTTON = "FEATURE_50_EDIT_BUTTON";
  public static final String FEATURE_50_DELETE_BUTTON = "FEATURE_50_DELETE_BUTTON";
  public static final String FEATURE_50_EXPAND_BUTTON = "FEATURE_50_EXPAND_BUTTON";
  /**
   * Sixteen chapter keys follow, numbered 1 to 16 with no gap.
   */
  public static final String FEATURE_50_CHAPTER1_BUTTON = "FEATURE_50_CHAPTER1_BUTTON";
  public static final String FEATURE_50_CHAPTER2_BUTTON = "FEATURE_50_CHAPTER2_BUTTON";
  public static final String FEATURE_50_CHAPTER3_BUTTON = "FEATURE_50_CHAPTER3_BUTTON";
  public static final String FEATURE_50_CHAPTER4_BUTTON = "FEATURE_50_CHAPTER4_BUTTON";
  public static final String FEATURE_50_CHAPTER5_BUTTON = "FEATURE_50_CHAPTER5_BUTTON";
  public static final String FEATURE_50_CHAPTER6_BUTTON = "FEATURE_50_CHAPTER6_BUTTON";
  public static final String FEATURE_50_CHAPTER7_BUTTON = "FEATURE_50_CHAPTER7_BUTTON";
  public static final String FEATURE_50_CHAPTER8_BUTTON = "FEATURE_50_CHAPTER8_BUTTON";
  public static final String FEATURE_50_CHAPTER9_BUTTON = "FEATURE_50_CHAPTER9_BUTTON";
  public static final String FEATURE_50_CHAPTER10_BUTTON = "FEATURE_50_CHAPTER10_BUTTON";
  public static final String FEATURE_50_CHAPTER11_BUTTON = "FEATURE_50_CHAPTER11_BUTTON";
  public static final String FEATURE_50_CHAPTER12_BUTTON = "FEATURE_50_CHAPTER12_BUTTON";
  public static final String FEATURE_50_CHAPTER13_BUTTON = "FEATURE_50_CHAPTER13_BUTTON";
  public static final String FEATURE_50_CHAPTER14_BUTTON = "FEATURE_50_CHAPTER14_BUTTON";
  public static final String FEATURE_50_CHAPTER15_BUTTON = "FEATURE_50_CHAPTER15_BUTTON";
  public static final String FEATURE_50_CHAPTER16_BUTTON = "FEATURE_50_CHAPTER16_BUTTON";
  public static final String FEATURE_50_BOOKMARKS_BUTTON = "FEATURE_50_BOOKMARKS_BUTTON";
  public static final String FEATURE_50_CHAPTERS_BUTTON = "FEATURE_50_CHAPTERS_BUTTON";
}
