/**
 * Public data holder for a disc: its ID, a top-menu playlist, and arrays of chapter playlists
 * grouped by kind.
 */
public class DiscInfo2 implements ContentItem
 {
    public int Disc_ID;
    public ChapterPlaylist aTopMenuPL;
    public ChapterPlaylist[]  SFPlaylists;
    public ChapterPlaylist[]  FeaturePLs;
    public ChapterPlaylist[]  SecondaryFeaturePLs;
    public ChapterPlaylist[]  EpisodePLs;
    public ChapterPlaylist[]  ExtendedPLs;
    public ChapterPlaylist[]  LimitedPLs;
    public ChapterPlaylist[]  VirtualPLs;
    public ChapterPlaylist[]  Playlists;
}
