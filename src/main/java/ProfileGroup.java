/**
 * Named group of profile ids; membership is an exact, case-sensitive string match, and a null
 * profile, id or list means not a member.
 */
public class ProfileGroup implements ContentItem
{
	public String Name;
	public String[] Profiles;
	
	public boolean isProfileInGroup(FeatureProfile profile)
	{
		if (profile != null)
			return isProfileInGroup(profile.ID);
					
		return false;
	}
	
	public boolean isProfileInGroup(String id)
	{
		if (Profiles == null || id == null)
			return false;
		
		for (int i = 0; i < Profiles.length; i++)
		{
			if (id.equals(Profiles[i]))
				return true;			
		}
		return false;
	}	
}
