/**
 * Singleton that drives two bars on the SCRIPTMENU menu, a movie bar and a script bar, along a
 * track whose x runs from 814 to 1679, which is 865 pixels. Positions come from three sources:
 * media time in nanoseconds scaled by nanosToPixels, step indices scaled by stepPixels, and linear
 * tweens run by AnimationThread. The first getInstance call reads the menu from ObjectRegistry and
 * the step count from ControllerManager, so both must be ready by then. In linked sync mode,
 * setMoviePosition moves the script bar along with the movie bar.
 */
public class SyncBarController {
    public static final int BAR_MIN_X = 814;
    private BaseComponent2 movieBar;
    private BaseComponent2 scriptBar;
    private Menu menu;
    private String syncMode = "linked";
    private float totalLength;
    private static SyncBarController instance;
    public final int barWidth = 934;
    public final int barHeight = 69;
    /**
     * Field initializers run before the constructor body, so frameCount and totalSteps are set
     * when stepPixels is derived. For example, 10 steps gives frameCount 16 and 464 total steps.
     */
    private final int frameCount = ControllerManager.getInstance().getStepCount(0) + 6;
    private float nanosToPixels;
    private float stepPixels;
    private float totalSteps = (float) (this.frameCount * 29);
    private float pixelOffset;
    private AbstractTimer movieTween;
    private AbstractTimer scriptTween;
    private int stepIndex;

    private SyncBarController() {
        init();
        this.totalLength = getTotalDuration();
        // With totalLength 120 seconds, 60e9 nanoseconds maps to 432.5 pixels, which puts the bar
        // at x 1246.
        this.nanosToPixels = 865.0f / this.totalLength / 1.0E9f;
        // This is the width of one step: 464 steps gives about 1.86 pixels per step.
        this.stepPixels = 865.0f / this.totalSteps;
    }

    public static SyncBarController getInstance() {
        if (instance == null) {
            instance = new SyncBarController();
        }
        return instance;
    }

    private void init() {
        this.menu = (Menu) ObjectRegistry.getInstance().getObject("SCRIPTMENU");
        this.movieBar = (BaseComponent2) this.menu.getComponents("MOVIE_BAR_IMAGES").get(0);
        this.scriptBar = (BaseComponent2) this.menu.getComponents("SCRIPT_BAR_IMAGES").get(0);
        SceneManager.getInstance().register(this.movieBar);
        SceneManager.getInstance().register(this.scriptBar);
    }

    private float getTotalDuration() {
        return (float) ScriptConfig.frameDuration;
    }

    public void setMoviePosition(long nanos) {
        // The position is truncated to an int, and nothing is moved when the movie bar is already
        // at that x.
        int x = (int) ((((float) nanos) * this.nanosToPixels) + 814.0f);
        if (this.movieBar.getX() != x) {
            this.movieBar.setX(x);
            if (this.syncMode.equals("linked")) {
                this.scriptBar.setX(x);
            }
        }
    }

    // Moves the script bar by the given number of steps, keeping it within 814..1679
    public void moveScriptBar(int step, boolean forward) {
        int movement = 0;
        if (forward) {
            movement = this.stepIndex + step;
            // When the target lies past either end, the bar is pinned to that end and stepIndex
            // keeps its old value, so a move that would leave the track is dropped rather than
            // partly applied.
            if (814 + ((int) (((float) movement) * this.stepPixels)) > 1679) {
                this.scriptBar.setX(1679);
                movement = this.stepIndex;
            } else if (814 + ((int) (((float) movement) * this.stepPixels)) < 814) {
                this.scriptBar.setX(814);
                movement = this.stepIndex;
            } else {
                this.scriptBar.setX(814 + ((int) (((float) movement) * this.stepPixels)));
            }
        } else {
            movement = this.stepIndex - step;
            if (814 + ((int) (((float) movement) * this.stepPixels)) < 814) {
                this.scriptBar.setX(814);
                movement = this.stepIndex;
            } else if (814 + ((int) (((float) movement) * this.stepPixels)) > 1679) {
                this.scriptBar.setX(1679);
                movement = this.stepIndex;
            } else {
                this.scriptBar.setX(814 + ((int) (((float) movement) * this.stepPixels)));
            }
        }
        this.stepIndex = movement;
    }

    public void syncScriptBar() {
        // The offset is frameCount minus the current step, times stepPixels, so a higher current
        // step puts the bar further left.
        this.scriptBar.setX(((int) (((float) (this.frameCount - ControllerManager.getInstance().getCurrentStep())) * this.stepPixels)) + 814);
    }

    public void setSyncMode(String mode) {
        this.syncMode = mode;
    }

    public void startBars() {
        animateBar(this.movieBar, false);
        animateBar(this.scriptBar, true);
    }

    private void animateBar(Component2 bar, boolean doEaseIn) {
        ItemIndexControl control = new ItemIndexControl(bar);
        // Each tween moves x linearly from 814 to 1679 over frameDuration times 1000 in
        // AnimationTask's time unit, and does not repeat.
        AnimationTask tween = new AnimationTask(new IntArrayInterpolator(), control, new int[]{814}, new int[]{1679}, 0, ((long) ScriptConfig.frameDuration) * 1000);
        tween.setRepeatMode(AnimationTask.REPEAT_NONE);
        tween.setInterpolation(AnimationTask.LINEAR);
        // The timer is stored per bar so that stopTweens, pauseBars and stopMovieTween can remove
        // it later; only the latest timer for each bar is kept.
        if (doEaseIn) {
            this.scriptTween = new IntervalTimer((long) 16);
            this.scriptTween.setPaused(true);
            this.scriptTween.addCondition(tween);
            AnimationThread.getInstance().addTask(this.scriptTween);
        } else {
            this.movieTween = new IntervalTimer(16);
            this.movieTween.setPaused(true);
            this.movieTween.addCondition(tween);
            AnimationThread.getInstance().addTask(this.movieTween);
        }
        AnimationThread.getInstance().Resume();
    }

    public void animateScriptBar() {
        animateBar(this.scriptBar, true);
    }

    public void setStepIndex(int currentStep) {
        // Sets the position directly from the step, without the 814..1679 clamp that moveScriptBar
        // applies.
        this.pixelOffset = ((float) currentStep) * this.stepPixels;
        this.scriptBar.setX(814 + ((int) this.pixelOffset));
        this.stepIndex = currentStep;
        EventDispatcher.getInstance().requestRepaint();
    }

    public void pauseBars() {
        // Removes only the script tween, so the movie bar keeps animating.
        AnimationThread.getInstance().removeTask(this.scriptTween);
    }

    public void stopTweens() {
        AnimationThread.getInstance().removeTask(this.scriptTween);
        AnimationThread.getInstance().removeTask(this.movieTween);
        AnimationThread.getInstance().Resume();
    }

    public void animateBars() {
        animateBar(this.scriptBar, true);
        animateBar(this.movieBar, false);
    }

    public void stopMovieTween() {
        AnimationThread.getInstance().removeTask(this.movieTween);
        AnimationThread.getInstance().Resume();
    }

    public void animateMovieBar() {
        animateBar(this.movieBar, false);
    }

    public int getScriptBarX() {
        return this.scriptBar.getX();
    }

    public void syncToClock() {
        // Nanoseconds are divided by 1e9 in long arithmetic first, so time counts in whole
        // seconds. For example, 61.9 s with totalLength 120 gives 61*865/120, or 439 pixels. Both
        // bars are set whatever syncMode is.
        int x = (int) ((PlayerController.getInstance().getMediaTimeNanos() / 1000000000) * 865 / this.totalLength);
        this.movieBar.setX(814 + x);
        this.scriptBar.setX(814 + x);
        EventDispatcher.getInstance().requestRepaint();
    }

    public void syncMovieToClock() {
        this.movieBar.setX(((int) ((PlayerController.getInstance().getMediaTimeNanos() / 1000000000) * 865 / this.totalLength)) + 814);
        EventDispatcher.getInstance().requestRepaint();
    }
}
