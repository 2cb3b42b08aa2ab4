/**
 * Routes stream selection events to the handler chosen by studio, region and
 * playlist type.
 */

public class EventRouter extends AbstractReceiver {

    private static EventRouter instance;
    /**
     * Delegate picked by the most recent dispatchMessage call; because it is static, all callers
     * share it.
     */
    private static IntMembership currentHandler = null;
    /**
     * Cached fallback handler; selectHandler rechecks it under studio 1 and otherwise keeps
     * whatever was set first.
     */
    private static StreamSelectionHandler defaultHandler = null;

    /**
     * Registers with NotificationController when getInstance first creates the single instance.
     */
    private EventRouter() {
        NotificationController.getInstance().addListener(this);
    }


    public static EventRouter getInstance() {
        if (instance == null) instance = new EventRouter();
        return instance;
    }


    protected StreamSelectionHandler selectHandler() {
        // For studio 1, the handler's exact runtime class is checked on every call, so a change in
        // RequiresJapaneseHandling swaps between the DefaultStreamSetup shared instance and the
        // StreamSelectionHandler instance.
        if (Project.getInstance().Studio == 1) {
            if (Project.getInstance().RequiresJapaneseHandling(true)) {
                if (defaultHandler == null) {
                    defaultHandler = DefaultStreamSetup.getSharedInstance();
                } else {
                    // The Class fields are filled lazily with class literals and compared with !=,
                    // so a subclass instance is replaced as well.
                    if (qcClass == null)
                        qcClass = DefaultStreamSetup.class;
                    if (defaultHandler.getClass() != qcClass) {
                        defaultHandler = DefaultStreamSetup.getSharedInstance();
                    }
                }
                return defaultHandler;
            }
            if (defaultHandler != null) {
                if (npClass == null)
                    npClass = StreamSelectionHandler.class;
                if (defaultHandler.getClass() != npClass) defaultHandler = StreamSelectionHandler.getInstance();
            } else {
                defaultHandler = StreamSelectionHandler.getInstance();
            }
            return defaultHandler;
        } else {
            // For other studios, the choice is made only while no handler is cached: 0 gives
            // SubtitleSelector3, 2 gives SubtitleSelector2, 4 picks by Region, and anything else
            // gives StreamSelectionHandler. A handler cached earlier, even under studio 1, is
            // returned unchanged.
            if (defaultHandler == null) {
                switch (Project.getInstance().Studio) {
                    case 0:
                        defaultHandler = SubtitleSelector3.getInstance();
                        break;
                    case 2:
                        defaultHandler = SubtitleSelector2.getInstance();
                        break;
                    case 4:
                        if (Project.getInstance().Region == 1) {
                            defaultHandler = EnglishAudioSubtitlePolicy.getInstance();
                        } else {
                            defaultHandler = AudioSubtitleSelector.getInstance();
                        }
                        break;
                    default:
                        defaultHandler = StreamSelectionHandler.getInstance();
                }
            }
            return defaultHandler;
        }
    }


    /**
     * Checks RegisteredNotification first, then EpisodePlaylist, then Playlist; an EpisodePlaylist
     * match outside studio 4 returns null without trying Playlist.
     */
    protected IntMembership selectDelegate(FeatureProfile p) {
        if (vuClass == null)
            vuClass = RegisteredNotification.class;
        if (matchesType(p, vuClass)) {
            if (Project.getInstance().Studio == 4 &&
                Project.getInstance().Region == 1)
                return DefaultSubtitleSelector.getInstance();
            else return SubtitleEventHandler.getInstance();
        }
        if (ajlClass == null)
            ajlClass = EpisodePlaylist.class;
        if (matchesType(p, ajlClass)) {
            if (Project.getInstance().Studio == 4)
                return AudioStreamController.getInstance();
        } else {
            if (bhClass == null)
                bhClass = Playlist.class;
            if (matchesType(p, bhClass)) {
                if (Project.getInstance().Studio == 4)
                    return SubtitleModeController.getInstance();
                else return SubtitleNotifier.getInstance();
            }
        }
        return null;
    }


    /**
     * A match on the exact class of the active disc's current playlist wins; otherwise the
     * profile's type is compared, and a null profile matches nothing.
     */
    private boolean matchesType(FeatureProfile p, Class type) {
        Playlist2 playlist = Project.getInstance().getActiveDisc().getCurrentPL();
        if (playlist != null && playlist.getClass() == type) return true;
        return p != null && p.getType() == type;
    }


    /**
     * A stream profile is looked up only for StreamInfo2 sources. The delegate handles the event
     * only if it contains the event type; otherwise the fallback handler receives it. The method
     * always returns true.
     */
    public boolean dispatchMessage(int eventType, Object source, int type) {
        FeatureProfile p = null;
        if ((source instanceof StreamInfo2) && source != null) {
            p = StreamSelection.getPLStreamProfile(((StreamInfo2) source).getProfileID());
        }
        currentHandler = selectDelegate(p);
        if (currentHandler != null && currentHandler.contains(eventType)) {
            currentHandler.handleEvent(eventType, source, type);
        } else {
            StreamSelectionHandler handler = selectHandler();
            handler.handleMessage(eventType, source, type);
        }
        return true;
    }


    /**
     * Builds a new array of 32 event codes on each call.
     */
    public int[] listeningOn() {
        return new int[]{
                3017, 3023, 2000, 2003, 2004, 2005, 2006, 3002,
                3003, 2023, 2020, 2021, 2100, 2101, 3007, 3005,
                3006, 3009, 3010, 2026, 3011, 3012, 3013, 3014,
                3015, 3018, 3024, 3026, 3025, 3028, 3029, 2015
        };
    }


    static Class vuClass;
    static Class ajlClass;
    static Class bhClass;
    static Class qcClass;
    static Class npClass;
}
