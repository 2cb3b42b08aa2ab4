/**
 * The disc's top menu playlist (Container2.aTopMenuPL). As a feature playlist does, it plays
 * through its title: from another title it jumps to the top menu title first, which then plays it.
 */
public class TopMenuPlaylist extends Playlist2
{
    public void Play() {
        // When the jump starts, Play returns; the top menu title later plays this playlist with
        // the flag set.
        if (!mIsJumpingTitleToPlay && JumpThroughTitle(this, -1, -1)) {
            return;
        }
        // The flag is reset so that a later Play jumps again when needed.
        setIsJumpingTitleToPlay(false);
        super.Play();
    }
}
