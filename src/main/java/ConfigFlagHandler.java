/*
 * A Behavior whose execute marks the flag named by the static currentKey as "true" in its own map
 * and pushes that map out. Four static switches shared by every instance decide whether it goes to
 * AnimationLevelSettings, FlagSettings tracking, FlagSettings syncing and FlagArchive. The map
 * then always goes to FlagSettings.applyFlags and the SettingsFile named by targetId, and the
 * system scope is saved. setCurrentKey and setTargetId must be called before execute.
 */
import java.util.HashMap;

public class ConfigFlagHandler extends Behavior 
{
    private static String currentKey;
    private static String targetId;
    private static boolean reportEnabled = false;
    private static boolean trackEnabled = false;
    private static boolean syncEnabled = false;
    private static boolean saveEnabled = false;
    
    /**
     * The map lives as long as the instance, so keys from earlier executions stay at "true" and
     * are sent again each time.
     */
    private HashMap flags;
    
    public ConfigFlagHandler()
    {
        flags = new HashMap();
    }
    
    public static void setCurrentKey(String key) {
        currentKey = key;
    }
    
    public static void setTargetId(String id) {
        targetId = id;
    }
    
    public boolean execute(Event evt)
    {
        // The changed marker is cleared before the flags are pushed.
        FlagSettings.setChanged(false);
        
        flags.put(currentKey, "true");
        
        if( reportEnabled ){
            AnimationLevelSettings.writeSettings(flags);  
        }
        
        if( trackEnabled ){
            FlagSettings.getInstance().trackFlags(flags);  
        }
        
        if( syncEnabled ){
            FlagSettings.getInstance().syncFlags(flags);  
        }
        
        if( saveEnabled ){
			FlagArchive.save(flags);  
        }
        
        FlagSettings.getInstance().applyFlags(flags);  
        
        SettingsFile.forName(targetId).putAll(flags);
        
        ScopeManager.getSystemScope().saveScopes();
        
        
        return successResult;
    }

    public static void setReportEnabled(boolean enabled)
    {
        reportEnabled = enabled;
    }

    public static void setTrackEnabled(boolean enabled)
    {
        trackEnabled = enabled;
    }

    public static void setSyncEnabled(boolean enabled)
    {
        syncEnabled = enabled;
    }

    public static void setSaveEnabled(boolean enabled)
    {
        saveEnabled = enabled;
    }
    
    public static void disableAll()
    {
        setAllEnabled(false);
    }
    
    public static void enableAll()
    {
        setAllEnabled(true);
    }
    
    public static void setAllEnabled(boolean enabled)
    {
        setReportEnabled(enabled);
        setTrackEnabled(enabled);
        setSaveEnabled(enabled);
        setSyncEnabled(enabled);
    }
}
