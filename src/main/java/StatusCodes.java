/**
 * Holds three-letter string key constants only; the class is final and has no methods or instance
 * state.
 */
public final class StatusCodes {

    public static final String KEY_DURATION = "DUR";
    public static final String KEY_FCI = "FCI";
    public static final String KEY_STATUS_START = "STS";
    public static final String KEY_STATUS_STOP = "STP";
    public static final String KEY_FIRST_INDEX = "FIF";
    public static final String KEY_SERVICE_VERSION = "FSV";
    public static final String KEY_EVENT = "FEV";
    public static final String KEY_SLIDE = "SLS";
}
