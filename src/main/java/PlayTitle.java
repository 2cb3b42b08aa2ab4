/**
 * Holds a title's name, ID, playlist names and target playlist. getNumber derives a number from
 * the ID and caches it in Number: "first playback" maps to 0xffff, "top menu" to 0, and a numeric
 * ID n to n+1, so "3" gives 4. Any other ID gives -1, which equals the unset marker and is
 * therefore recomputed on every call.
 */
public class PlayTitle implements ContentItem {

	private String TargetPL;
	
	public String getTargetPL() {
		return TargetPL;
	}

	public void setTargetPL(String targetPL) {
		TargetPL = targetPL;
	}

	public String Name;
	
	public String ID;
	
	public int Number = -1;
	
	public int getNumber() {
		if (Number == -1)
			Number = getNumber(ID);
		
		return Number;
	}

	public static int getNumber(String ID) {
		if (FIRST_PLAYBACK_ID.equals(ID))
			return 0xffff;
		
		if (TOP_MENU_ID.equals(ID))
			return 0;
		
		try {
			return Integer.parseInt(ID) + 1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String[] PLs;
	
    static public final String FIRST_PLAYBACK_ID = "first playback";
    static public final String TOP_MENU_ID = "top menu";
	static public int BINDED_TITLE = 401; 	
	static public int BINDED_TITLE_FIRST_TIME = 0;
	
	public String GetPL(int streamIndex)
	{
		if ((null!= PLs) && (PLs.length > 0))
			return PLs[streamIndex];
		else
			return null;
	}

	
}
