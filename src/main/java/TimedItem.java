/**
 * A little class that keeps track when something starts.
 */
class TimedItem {
    final ActiveFeature owner;
    /**
     * Start time and key are assigned by callers after construction.
     */
    public long mStartTime;
    public Event itemKey;

    TimedItem(ActiveFeature anActiveFeature) {
        owner = anActiveFeature;
    }
}
