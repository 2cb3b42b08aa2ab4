import javax.media.ControllerEvent;

/**
 * The menus' access to the screen and to sound feedback: the menu on top, input locking, and the
 * audio clips listed in the project settings, which are played by id (the navigation and toggle
 * behaviours pass the id of the clip to play, such as "ss_select").
 */
public class UiManager
{
    private static UiManager instance = null;

    /**
     * Synchronized so that simultaneous first calls still create only one instance.
     */
    public static synchronized UiManager getInstance()
    {
        if (instance == null)
            instance = new UiManager();
        return instance;
    }

    private UiManager()
    {
    }

    /**
     * The menu on top, or null when none is open.
     */
    public Menu getCurrentScreen()
    {
        // Read from the system scope on every call; nothing is cached here.
        return ScopeManager.getSystemScope().getMenuView();
    }

    /**
     * Takes every component off the screen.
     */
    public void clearAll()
    {
        SceneManager.getInstance().clear();
        // Redrawn right after clearing so the empty screen shows at once.
        SceneManager.getInstance().redraw();
    }

    public void setLocked(boolean locked)
    {
        // The lock is held by EventDispatcher; this class keeps no state of its own.
        EventDispatcher.getInstance().setLocked(locked);
    }

    /**
     * Player events take no part in the menus' drawing; the menus react to them through the
     * events PlayerController posts.
     */
    public void handleEvent(ControllerEvent event)
    {
    }

    /**
     * Loads the sound of every audio clip in the project settings; the clips themselves were
     * added to the ResourceRepository before.
     */
    public void loadAudioClips()
    {
        SoundTrack[] clips = ProjectSettings2.getInstance().audioclips;
        // When the settings list no clips, nothing is loaded.
        if (clips == null)
            return;
        for (int i = 0; i < clips.length; i++)
            ResourceRepository.getInstance().loadAudioClip(clips[i]);
    }

    /**
     * Plays the audio clip with the id; an unknown id plays nothing.
     */
    public void playSound(String id)
    {
        SoundTrack clip = ResourceRepository.getInstance().getAudioClip(id);
        if (clip != null)
            clip.sound.play();
    }

    /* Other names callers use for playSound */

    public void notifyKey(String id)
    {
        // Each of these aliases takes a clip id and only plays that clip.
        playSound(id);
    }

    public void navigateTo(String id)
    {
        playSound(id);
    }

    public void requestFocus(String id)
    {
        playSound(id);
    }

    public void trigger(String id)
    {
        playSound(id);
    }

    public void showState(String id)
    {
        playSound(id);
    }
}
