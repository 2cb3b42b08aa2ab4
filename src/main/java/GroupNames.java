/**
 * Defines three public constant strings used as group names; the last one's value is not the same
 * text as its field name.
 */
public class GroupNames
{
    public static final String DOWN_ARROW_BUTTON_GROUP = "DOWN_ARROW_BUTTON_GROUP";
    public static final String UP_ARROW_BUTTON_GROUP = "UP_ARROW_BUTTON_GROUP";
    public static final String PIP_GFX_EVENTS_GROUP = "GROUP_PIP_GFX_EVENTS";
}
