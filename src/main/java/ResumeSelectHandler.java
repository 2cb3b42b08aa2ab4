/**
 * Behavior that resumes the shared AnimationThread on any event and reports success.
 */
public class ResumeSelectHandler extends Behavior {

    public boolean execute(Event e) {
        AnimationThread.getInstance().Resume();
        return successResult;
    }
}
