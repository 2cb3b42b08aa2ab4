/**
 * Content item with a name, a title id, a number and the string array PLs.
 */
public class PlaylistInfo implements ContentItem {
	public String Name; 
	public String TitleID;	
	public int Number;
	public String[] PLs;
}
