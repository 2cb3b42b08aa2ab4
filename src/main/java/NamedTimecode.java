/**
 * Content item holding a name, a float time value and an integer number.
 */
public class NamedTimecode implements ContentItem{

	public String Name;
	public float Time;
	public int number;

}
