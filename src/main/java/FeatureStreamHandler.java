/**
 * Tracks the player's secondary audio flag. Each time it differs from the last seen value, the
 * handler queues event 1110 and sends notification 3009 if the flag turned on, or 1111 and 3010 if
 * it turned off; both notifications carry the disc's default feature stream profile name. When
 * pendingFlag is set, it also schedules event 1112 after timeoutMs on every call, whether or not
 * the flag changed.
 */
public class FeatureStreamHandler extends Behavior {

    private long timeoutMs = 100;
    /**
     * Starts false, so a first call while the flag is already on counts as a change.
     */
    private boolean featureStreamActive = false;
    private boolean pendingFlag = false;

    @Override
    public boolean execute(Event event) {

        if (featureStreamActive != PlayerRegisters.isSecondaryAudioFlag()) {

            featureStreamActive = PlayerRegisters.isSecondaryAudioFlag();

            if (featureStreamActive) {

                EventDispatcher.getInstance().queueEvent(new Event(1110));
                NotificationController.getInstance().send(3009, new StreamInfo2(
                        Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName(), null));
            } else {

                EventDispatcher.getInstance().queueEvent(new Event(1111));
                NotificationController.getInstance().send(3010, new StreamInfo2(
                        Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName(), null));
            }
        }
        if (pendingFlag) {
            EventDispatcher.getInstance().schedule(timeoutMs, new Event(1112));
        }
        return successResult;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }
}
