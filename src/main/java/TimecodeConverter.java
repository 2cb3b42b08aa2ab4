/**
 * Lazy singleton whose only method passes the timecode to TimeUtil.timeDifference with a fixed
 * reference timecode and fixed arguments, returning its float result.
 */
public class TimecodeConverter {
    private static TimecodeConverter instance;

    public static TimecodeConverter getInstance() {
        if (instance == null) {
            instance = new TimecodeConverter();
        }

        return instance;
    }

    private TimecodeConverter() {
    }

    public float parseTimecodeToFrames(String timeDif) {
        return TimeUtil.timeDifference(timeDif, "00:59:59:00", 24, 1001, false);
    }
}
