/*
 * Passes each media controller event straight to the UI manager's handler.
 */
import javax.media.ControllerEvent;
import javax.media.ControllerListener;

public class PlayerEventForwarder
  implements ControllerListener
{
  public void controllerUpdate(ControllerEvent paramControllerEvent)
  {
    UiManager.getInstance().handleEvent(paramControllerEvent);
  }
}
