/**
 * A chapter entry; Time is absolute and converted to a playlist-relative time before seeking.
 */
public class Chapter
  implements ContentItem
{
  public String Name;
  public float Time;
  public int number;
}
