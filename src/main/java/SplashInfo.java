/**
 * Holds a splash segment's settings, with -1 meaning unset for the marks, duration and menu id.
 * getDuration prefers the explicit Duration and otherwise measures between the start and end
 * chapters of a playlist. CanBePlayed refuses a PlayOnce splash once it is marked played.
 */
public class SplashInfo implements ContentItem {
    public String Name;
    public int StartMark;
    public int EndMark;
    public float Duration;
    public boolean PlayOnce;
    public int MenuID;
    public boolean WaitForSplash;
    private boolean mIsPlayed;

    public SplashInfo() {
        StartMark = -1;
        EndMark = -1;
        Duration = -1;
        PlayOnce = true;
        MenuID = -1;
        WaitForSplash = true;
        mIsPlayed = false;
    }

    /**
     * Returns -1 and logs an error when neither source gives a value: a null playlist, no marks, a
     * missing chapter, or an end chapter before the start.
     */
    public float getDuration(Playlist2 pl) {
        float duration = -1;
        if (Duration != -1) {
            duration = Duration;
        } else if (pl != null) {
            if (getStartMark() == -1 && getEndMark() == -1) {
                Log.error("Neither splash marks nor duration are specified");
            } else {
                Chapter chapterStart = pl.getChapter(getStartMark());
                Chapter chapterEnd = pl.getChapter(getEndMark());
                if (chapterStart != null && chapterEnd != null) {
                    if (chapterStart.Time <= chapterEnd.Time) {
                        duration = chapterEnd.Time - chapterStart.Time;
                    }
                }
            }
        }
        if (duration == -1) {
            Log.error("Error while calculating splash duration");
        }
        return duration;
    }

    /**
     * Fills a missing start from the end and stores it, so EndMark 5 leaves StartMark 4 for later
     * calls; with both at -1 it stays -1.
     */
    public int getStartMark() {
        if (StartMark == -1 && EndMark != -1) {
            StartMark = EndMark - 1;
        }

        return StartMark;
    }

    public int getEndMark() {
        if (EndMark == -1 && StartMark != -1) {
            EndMark = StartMark + 1;
        }

        return EndMark;
    }


    public boolean CanBePlayed() {
        if (PlayOnce == true && IsPlayed()) {
            return false;
        }

        return true;
    }

    public boolean IsPlayed() {
        return mIsPlayed;
    }

    public void setIsPlayed(boolean isPlayed) {
        mIsPlayed = isPlayed;
    }
}
