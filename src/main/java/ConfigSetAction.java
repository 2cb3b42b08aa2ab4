/**
 * This class is the action used to set a configuration setting
 * at runtime.
 */
public class ConfigSetAction extends Behavior 
{

    private String settingName;

    private boolean settingValue;
    
    public boolean execute(Event event)
    {
    	
    	// Each run writes the configured value as a Boolean, replacing any earlier value under
    	// that name.
    	GlobalStore.put(settingName, new Boolean(settingValue));
    	
    	return successResult;
    }

	public void setSettingName(String settingName)
	{
		this.settingName = settingName;
	}

	public void setSettingValue(boolean settingValue)
	{
		this.settingValue = settingValue;
	}
	
	

} // class
