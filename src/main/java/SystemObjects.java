/**
 * The conditions EventManager attaches to its registrations. Init must run before they are read.
 */
public class SystemObjects {

    /**
     * Holds while the main menu "TM" is not on top, so the menu constructors run only once the
     * menus have been left.
     */
    public static Condition menuConstructorCondition;

    /**
     * Holds while the main menu "TM" is the menu on top.
     */
    public static Condition closeOnlyTmCondition;

    /**
     * Holds while any menu is open.
     */
    public static Condition closeMenuCondition;

    /**
     * Holds while the main menu "TM" is the menu on top.
     */
    public static Condition rdButtonsCondition;

    /**
     * The fields stay null until this runs, and each call replaces them with new objects.
     */
    public static void Init() {
        menuConstructorCondition = new MenuFilter("TM", false);
        closeOnlyTmCondition = new MenuFilter("TM", true);
        closeMenuCondition = new MenuFilter(null, true);
        // Built like closeOnlyTmCondition, but as a separate object.
        rdButtonsCondition = new MenuFilter("TM", true);
    }
}
