/*
 * Creates a ControllerState from a controller, disc ID, playlist ID and position.
 */
import javax.media.Controller;
import javax.media.Time;

public class TimedController extends ControllerState {
    public TimedController(Controller controller, int discID, int playlistID, int pos, Time stoptime){
        super(controller, discID, playlistID, pos);
    }
}
