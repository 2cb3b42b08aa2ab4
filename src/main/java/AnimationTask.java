/**
 * Blends output regions from startFrames to endFrames between startTime and endTime, with optional
 * repeats.
 */
public class AnimationTask implements FrameUpdater {

    public static int MODE_FORWARD = 0;
    public static int MODE_REVERSE = 1;

    public static int REPEAT_NONE = 0;
    public static int REPEAT_FOREVER = 1;
    public static int REPEAT_COUNT = 2;

    /**
     * Plain linear timing, the default interpolator.
     */
    public static final FloatFunction LINEAR = Interpolators.LINEAR;

    /**
     * In types: the frames shown when the time goes back before the start (the start frames by
     * default, or the end frames).
     */
    public static final int ENTRY_START = 0;
    public static final int ENTRY_END = 1;

    /**
     * Out types: the frames shown when the task finishes (those of its direction's end by
     * default, or those it started from).
     */
    public static final int EXIT_END = 0;
    public static final int EXIT_START = 1;

    protected BaseComponent output = null;
    protected int startFrames[];
    protected int endFrames[];
    protected int playDirection;
    protected int repeatMode;
    protected int repeatCount;
    protected int loopIndex;
    protected boolean active;
    protected long lastPosition;
    protected long startTime;
    protected long endTime;
    protected long loopLength;
    protected long stopTime;
    protected Interpolator filter;
    protected FloatFunction interpolator = Interpolators.getDefault();
    protected boolean needsInit;
    protected int inType = ENTRY_START;
    protected int outType = EXIT_END;

    /**
     * @return Returns the output.
     */
    public BaseComponent getOutput() {
        return output;
    }

    /**
     * @param output The output to set.
     */
    public void setOutput(BaseComponent output) {
        this.output = output;
    }

    public AnimationTask(Interpolator filter, BaseComponent target, int startFrame[], int endFrame[], long startTime, long endTime) {

        this.filter = filter;
        this.output = target;
        this.startFrames = startFrame;
        this.endFrames = endFrame;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stopTime = endTime;
        // Must not be zero, because update uses it as a divisor, e.g. start 1000, end 1500 gives
        // 500.
        this.loopLength = (this.endTime - this.startTime);
        this.lastPosition = -1;
        active = true;
        playDirection = MODE_FORWARD;
        repeatMode = REPEAT_NONE;
        repeatCount = 0;
        loopIndex = 0;
        needsInit = true;

    }

    /**
     * Advances the animation: returns 1 while running, 2 while waiting
     * for the start time and 3 once the animation has finished.
     */
    public int update(long timeStamp) {
        int result;

        // A finished task stays finished once the time reaches endTime; an earlier time
        // reactivates it.
        if (!active) {
            if (timeStamp >= this.endTime) {
                return 3;
            } else {
                active = true;
            }
        }

        // Time has moved back to or before the start after playing, so the first frames are shown
        // and the task waits.
        if ((timeStamp <= startTime) && (startTime < this.lastPosition)) {
            this.output.applyRegions(inType == ENTRY_END ? endFrames : startFrames);
            this.lastPosition = timeStamp;
            return 2;
        } else if ((repeatMode != REPEAT_FOREVER) && ProjectController.getInstance().isBusy()) {
            showDefaultFrame();

            active = false;
            return 3;
        } else if (timeStamp < startTime) {
            return 2;
        } else if ((repeatMode == REPEAT_NONE) && (this.lastPosition <= stopTime) && (stopTime <= timeStamp)) {

            showDefaultFrame();

            active = false;
            return 3;
        }

        if (needsInit) {
            needsInit = false;
            // Null startFrames are taken from the output's current regions on the first running
            // update.
            if (startFrames == null)
                startFrames = output.computeRegions();
        }

        // Position in the current loop, e.g. start 1000, length 500, time 1700 gives 200.
        long localTime = ((timeStamp - startTime) % loopLength);

        if ((repeatMode == REPEAT_COUNT) && (loopIndex >= repeatCount)) {

            showDefaultFrame();

            active = false;
            return 3;
        } else if ((repeatMode == REPEAT_COUNT) && (loopIndex < repeatCount)) {
            // Computed from the time since the start, e.g. start 1000, time 1700 and length 500 give loop 1.
            loopIndex = (int) ((timeStamp - startTime) / loopLength);
        } else if (repeatMode == REPEAT_FOREVER) {
            loopIndex = (int) ((timeStamp - startTime) / loopLength);
        }

        this.lastPosition = timeStamp;

        // In forward mode odd loops run backwards, e.g. 200 becomes 500 - 200 = 300.
        if ((this.playDirection == MODE_FORWARD) && ((loopIndex % 2) == 1)) {
            localTime = (loopLength - localTime);
        }

        if ((0 <= localTime) && (localTime <= this.endTime)) {
            // Blend factor, e.g. 300 / 500 = 0.6.
            float factor = (float) localTime / loopLength;
            try {
                int frames[] = filter.interpolate(startFrames, endFrames, interpolator.apply(factor));
                this.output.applyRegions(frames);
            } catch (Exception e) {
                // Blend failures are printed and the task still reports running.
                e.printStackTrace();
            }
        }

        result = 1;

        return result;
    }

    private void showDefaultFrame() {
        // Forward ends on endFrames, reverse on startFrames; any other direction applies nothing.
        if (this.playDirection == MODE_FORWARD) {

            this.output.applyRegions(outType == EXIT_START ? startFrames : endFrames);
        } else if (this.playDirection == MODE_REVERSE) {
            this.output.applyRegions(outType == EXIT_START ? endFrames : startFrames);
        }
    }

    /**
     * @return Returns the playDirection.
     */
    public int getPlayDirection() {
        return playDirection;
    }

    /**
     * @param playMode The playDirection to set.
     */
    public void setPlayDirection(int playMode) {
        this.playDirection = playMode;
    }

    /**
     * @return Returns the repeatMode.
     */
    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * @param repeatMode The repeatMode to set.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        updateStopTime();
    }

    private void updateStopTime() {
        if (repeatMode == REPEAT_NONE) {

            stopTime = endTime;
        } else if (repeatMode == REPEAT_FOREVER) {

            // -1 means there is no stop time.
            stopTime = -1;
        } else if (repeatMode == REPEAT_COUNT) {
            // e.g. start 1000, length 500 and count 2 give 1000 + 500 * 3 = 2500.
            stopTime = startTime + (loopLength * (repeatCount + 1));
        }
    }

    /**
     * @return Returns the repeatCount.
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * @param repeatCount The repeatCount to set.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        // Both setters recompute stopTime, so mode and count can be set in either order.
        updateStopTime();
    }

    /**
     * @return Returns the interpolator.
     */
    public FloatFunction getInterpolator() {
        return interpolator;
    }

    /**
     * @param interpolator The interpolator to set.
     */
    public void setInterpolator(FloatFunction interpolator) {
        this.interpolator = interpolator;
    }

    public void setInterpolation(FloatFunction interpolator) {
        setInterpolator(interpolator);
    }

    public void addListener(FloatFunction interpolator) {
        setInterpolator(interpolator);
    }

    public void setMode(int playMode) {
        setPlayDirection(playMode);
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }
}
