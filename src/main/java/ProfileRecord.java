public class ProfileRecord implements ContentItem
{
	/**
	 * Public mutable fields with no validation.
	 */
	public int Profile;	// Profile number 
	public String Name;	// Profile name 
 }
