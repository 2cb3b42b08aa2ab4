/*
 * Event holding the Controller that raised it and a Time; the controller goes to the superclass as
 * source and is also kept for getSourceController.
 */
import javax.media.Controller;
import javax.media.Time;

public class PlayerControllerEvent extends ControllerEvent2 {

    Controller controller;

    Time time;

    public PlayerControllerEvent(Controller controller, Time time) {
        super(controller);
        this.controller = controller;
        this.time = time;
    }

    public Object getSource() {
        return super.getSource();
    }

    public Controller getSourceController() {
        return controller;
    }

    public String toString() {
        return super.toString();
    }

}
