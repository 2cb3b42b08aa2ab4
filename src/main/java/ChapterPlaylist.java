/**
 * Public-field record of a playlist's name, id, time span, definition flag and chapters.
 */
public class ChapterPlaylist implements ContentItem {
   public String Name;
   public int playlistID;
   public float StartTime;
   public float EndTime;
   public boolean Standard_Definition;
   public NamedTimecode[] Chapters;
}
