/**
 * Handles a stream selection button by sending one notification message, chosen from the event's
 * extra info, and always reports success.
 */
public class StreamSelectHandler extends Behavior {

    public boolean execute(Event e) {
        ItemProperties lts = (ItemProperties) ((Button) e.getSource()).getProperties();
        Playlist defpl = Project.getInstance().getActiveDisc().getDefaultFeaturePL();
        // Nothing is sent for a SELECTION_SKIN button, or while the secondary audio flag and the
        // subtitle override are both on and the current playlist is the very object returned as
        // the default feature playlist.
        if (lts.getStringTwo().equals("SELECTION_SKIN") || (PlayerRegisters.isSecondaryAudioFlag() && SubtitleModeController.isOverrideActive() && defpl != null && defpl == Project.getInstance().getActiveDisc().getCurrentPL()))
            return successResult;
        String streamId = (String) e.getExtraInfo().get("ID");
        // A button read from the menus file carries the flag as the text "true".
        Boolean subtitleOff = Boolean.valueOf(String.valueOf(e.getExtraInfo().get("SUBTITLE_OFF")));
        String streamType = (String) e.getExtraInfo().get("STREAM_PROFILE");
        try {
            // Subtitle off takes precedence over the stream id: it holds if the flag is true or
            // the id itself is SUBTITLE_OFF, and it gives message 2006.
            if ((subtitleOff != null && subtitleOff.booleanValue()) || "SUBTITLE_OFF".equals(streamId)) {

                NotificationController.getInstance().handleMessage(
                        new EventMessage2(
                            2006,
                            new StreamInfo2(streamType, streamId)));
            } else if (StreamSelection.GetAudioStreamInfo(streamId) != null) {
                // A button of an audio stream selects that audio.
                NotificationController.getInstance().handleMessage(
                        new EventMessage2(
                            2003,
                            new StreamInfo2(streamType, streamId)));
            } else {
                // Any id that is not a known audio stream is sent as 2004, and sync is turned on.
                NotificationController.getInstance().handleMessage(
                        new EventMessage2(
                            2004,
                            new StreamInfo2(streamType, streamId)));
                ConfigFlagHandler.setSyncEnabled(true);
            }
        } catch (Exception e1) {

            // Failures are only logged; the method still returns success.
            Log.logError("Exception in OnOkTargetSetStream: " + e1.toString());
        }
        return successResult;
    }
}
