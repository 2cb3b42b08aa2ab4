/**
 * Play states shared by groups and their children. A child in the initial (default) state takes
 * the running (inherited) state when it is added to a group that is running or finished
 * (inheriting or assigned).
 */
public final class StatusCodes2 {
    public static final int INITIAL = 0;
    public static final int RUNNING = 1;
    public static final int FINISHED = 2;

    /**
     * These are aliases of the values above, so both sets of names compare equal.
     */
    public static final int STATE_DEFAULT = INITIAL;
    public static final int STATE_INHERITED = RUNNING;
    public static final int STATE_ASSIGNED = FINISHED;
}
