/**
 * Data holder pairing an array of SettingNode attributes with an array of TitleInfo entries.
 */
public class PlaylistData implements MediaAssets, ContentItem {
   public SettingNode[] Attribute;
   public TitleInfo[] Playlist;
}
