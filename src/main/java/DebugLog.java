/**
 * Debug output of the binding and state code; the lines go to the program's log at debug level.
 */
public class DebugLog {
    public static void print(String message) {
        Log.logDebug(message);
    }

    /**
     * Same as print: every call logs its own separate debug line.
     */
    public static void append(String message) {
        Log.logDebug(message);
    }
}
