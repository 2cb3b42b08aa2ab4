/*
 * Passes each media selection completion event straight on to the shared PlayerController
 * instance.
 */
import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;

public class MediaSelectForwarder implements MediaSelectListener
{

    public void selectionComplete(MediaSelectEvent event)
    {
        PlayerController.getInstance().selectionComplete( event );
    }

}
