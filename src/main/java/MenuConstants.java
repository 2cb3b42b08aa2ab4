/**
 * Group names of the bookmark buttons, one per chapter (index = chapter number, counted from 0).
 * A bookmark button carries the group of the chapter it was made in.
 */
public class MenuConstants {
    /**
     * Sixteen entries, chapters 0 to 15; chapter 16 or higher has no key and indexing it throws.
     */
    public static final String[] chapterBookmarkKeys = {
        "CHAPTER_1_BOOKMARKS", "CHAPTER_2_BOOKMARKS", "CHAPTER_3_BOOKMARKS", "CHAPTER_4_BOOKMARKS",
        "CHAPTER_5_BOOKMARKS", "CHAPTER_6_BOOKMARKS", "CHAPTER_7_BOOKMARKS", "CHAPTER_8_BOOKMARKS",
        "CHAPTER_9_BOOKMARKS", "CHAPTER_10_BOOKMARKS", "CHAPTER_11_BOOKMARKS", "CHAPTER_12_BOOKMARKS",
        "CHAPTER_13_BOOKMARKS", "CHAPTER_14_BOOKMARKS", "CHAPTER_15_BOOKMARKS", "CHAPTER_16_BOOKMARKS"
    };
}
