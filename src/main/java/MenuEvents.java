/**
 * The events the system scope (ScopeManager) records: a menu taking the focus (1002 from a menu)
 * and the feature playlist starting (1004), which also clears the menus from the state.
 */
public class MenuEvents {

    public static Event eventFeatures;

    public static Event eventGroupFeature;

    /**
     * Must run before either field is read; until then both are null.
     */
    public static void Init() {
        eventFeatures = new Event(1002, "MENU");
        eventGroupFeature = new Event(1004, "GROUP_FEATURE_PL");
    }
}
