/*
 * Keeps one animation level shared by the whole class, kept in static fields and bounded to 0
 * through 20, and turns it into a vertical pixel offset for a menu's current item. Events of type
 * 38 and 40 step the level up or down. execute then moves the item while the animation thread is
 * held, notifies the shared listener and refreshes the dispatcher. The level is stored under one
 * key through SettingsFile, and loadSettings marks the class as loaded.
 */
import java.util.HashMap;

public class AnimationLevelSettings extends Behavior
{

    private Menu menuState;

    /**
     * Shared by all instances and called unguarded by execute and loadSettings, so setRefresher
     * must run before either of them.
     */
    private static StateListener refresher;

    private static final String ANIMATIONS_LEVEL_KEY = "ANIMATIONS_LEVEL";

    private static boolean loaded = false;

    /**
     * Starts at 0, the minimum, until setLevel or loadSettings changes it; setLevel does not clamp
     * to the min–max range.
     */
    private static float level;

    private static float maxLevel = 20.0f;

    private static float minLevel = 0f;

    private static int levelScale = 50;

    private static int range = 415;

    private static float baseOffset;

    public static void setBaseOffset(float offset)
    {
        baseOffset = offset;
    }

    public static String getLevelKey()
    {
        return ANIMATIONS_LEVEL_KEY;
    }

    /**
     * Writes the static field, so the new range applies to every instance and to computeOffset.
     */
    public void setRange(int range)
    {
        this.range = range;
    }

    public static boolean isLoaded()
    {
        return loaded;
    }

    public static int getMaxLevel()
    {
        return (int) maxLevel;
    }

    public static void setLevel(float l)
    {
        level = l;
    }

    public static int getMinLevel()
    {
        return (int) minLevel;
    }

    /**
     * Example: level 3 with the default scale of 50 gives 150; any fractional part of the product
     * is truncated.
     */
    public static int getScaledLevel()
    {
        return (int) (level * levelScale);
    }

    public static int getLevel()
    {
        return (int) level;
    }

    public void increaseLevel()
    {
        // Steps in whole units: at level 20 the check 21 <= 20 fails, so neither the level nor the
        // report flag changes.
        if (level + 1 <= maxLevel)
        {
            level += 1;
            ConfigFlagHandler.setReportEnabled(true);
        }
    }

    public void decreaseLevel()
    {
        if (level - 1 >= minLevel)
        {
            level -= 1;
            ConfigFlagHandler.setReportEnabled(true);
        }
    }

    public static void setLevelScale(int scale)
    {
        levelScale = scale;
    }

    public boolean execute(Event evt)
    {
        // Type 38 raises and type 40 lowers the level; any other type still repositions and
        // refreshes below.
        if (evt.getEventType() == 38)
        {
            increaseLevel();
        }
        else if (evt.getEventType() == 40)
        {
            decreaseLevel();
        }
        // The item is moved and the views refreshed while the animation thread is held, and the
        // matching Resume comes only after the dispatcher refresh.
        AnimationThread.getInstance().waitIfSuspended();
        menuState.getContainer().getCurrentItem().setY(computeOffset());
        refresher.onUpdate();
        EventDispatcher.getInstance().refresh();
        AnimationThread.getInstance().Resume();

        return false;
    }

    public static int computeOffset()
    {
        float offset;

        // The endpoints are picked by exact float comparison, and the general formula would also
        // give baseOffset + range at level 0. Example: level 10 gives percent 0.5, so with
        // baseOffset 100 the offset is 100 + 207.5, which truncates to 307.
        if (level == maxLevel)
        {
            offset = baseOffset;
        }
        else if (level == minLevel)
        {
            offset = baseOffset + range;
        }
        else
        {
            float percent = level / maxLevel;

            offset = baseOffset + (range * (1 - percent));
        }

        return (int) offset;
    }

    public void setMenuState(Menu status)
    {
        menuState = status;
    }

    public static void setRefresher(StateListener stateListener)
    {
        refresher = stateListener;
    }

    public static void writeSettings(HashMap settings)
    {
        settings.put(ANIMATIONS_LEVEL_KEY, new Float(level));
    }

    public static void saveSettings(String filePrefix)
    {
        HashMap settings = new HashMap();

        settings.put(ANIMATIONS_LEVEL_KEY, new Float(level));

        SettingsFile.forName(filePrefix).putAll(settings);
    }

    public static void loadSettings(String filePrefix)
    {
        SettingsFile props = SettingsFile.forName(filePrefix);
        String animationsLevel = props.getValue(ANIMATIONS_LEVEL_KEY);

        if (animationsLevel != null)
        {
            // A stored value that is not a valid float makes Float.valueOf throw
            // NumberFormatException, so loaded stays false and the refresher is not called.
            setLevel(Float.valueOf(animationsLevel).floatValue());
        }

        // Set even when the key is absent, in which case the level keeps its current value.
        loaded = true;

        refresher.onUpdate();
    }
}
