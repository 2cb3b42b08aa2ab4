/**
 * The disc's top menu playlist (Container2.aTopMenuPL).
 */
public class TopMenuPlaylist extends Playlist2
{
}
