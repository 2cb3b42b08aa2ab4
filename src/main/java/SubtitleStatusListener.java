import java.util.EventObject;

import org.dvb.media.SubtitleListener;

/**
 * Passes every subtitle status event unchanged to the shared PlayerController.
 */
public class SubtitleStatusListener implements SubtitleListener
{

    public void subtitleStatusChanged(EventObject event)
    {
        // Nothing is filtered or changed here.
        PlayerController.getInstance().subtitleStatusChanged( event );
    }

}
