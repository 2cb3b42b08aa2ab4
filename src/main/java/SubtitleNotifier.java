/**
 * Lazily created singleton that reruns one subtitle check on the prepare, release, audio change
 * and track added hooks.
 */
public class SubtitleNotifier extends IntMembership {
    static SubtitleNotifier instance;

     static SubtitleNotifier getInstance() {
        if(instance == null)
            instance = new SubtitleNotifier();
        return instance;
    }
    protected void onPrepare() {
        checkSubtitleNotification();
    }

    protected void onRelease(String id) {
        checkSubtitleNotification();
    }

    protected void onAudioChanged(String id) {
        checkSubtitleNotification();
    }

    protected void onTrackAdded(String profile) {
        checkSubtitleNotification();
    }

    /**
     * The four message ids this object is listed for.
     */
    protected int[] getValues() {
        return new int[] {
                3012,
                3005,
                3007,
                3015
        };
    }


    protected void checkSubtitleNotification() {
        // Only when the profile's subtitle flag is off and its current audio stream is not an
        // added value does it look for a matching dialogue subtitle; a match is sent as 2026 with
        // the profile id and subtitle id, and no match sends nothing.
        if (!profile.getSubtitleFlagSetting()) {
            if (!getStream(profile.getAudioStreamSetting()).IsAddedValue()) {
                String subtitleId = StreamMatcher.getDialogueStreamId(profile.getSubtitles(),
                        getStream(profile.getAudioStreamSetting()));
                if (subtitleId != null) {
                    notificationController.send(2026,
                            new StreamInfo2(profile.getID(), subtitleId));
                }
            }
        }
    }
}
