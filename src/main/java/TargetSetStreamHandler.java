/**
 * Handler for Target_Set_Stream event.
 */
public class TargetSetStreamHandler extends Behavior {

    public TargetSetStreamHandler() {
        super();
    }

    public boolean execute(Event e) {
    	final String streamID = (String) e.getExtraInfo().get("ID");
    	// A button read from the menus file carries the flag as the text "true" or "false".
    	final Boolean isPrimary  = e.getExtraInfo().get("PIP_FLAG") == null ? null : Boolean.valueOf(String.valueOf(e.getExtraInfo().get("PIP_FLAG")));
    	final String profile = (String) e.getExtraInfo().get("STREAM_PROFILE");
        /*	ENABLED PICTURE IN PICTURE	*/
        try {
        	// A missing PIP_FLAG sends nothing; true sends event 2100 and false sends 2101.
        	if (isPrimary != null && isPrimary.booleanValue())
        		NotificationController.getInstance().handleMessage(new EventMessage2(2100, new StreamInfo2(profile, streamID)));
        	else if (isPrimary != null && !isPrimary.booleanValue())
        		NotificationController.getInstance().handleMessage(new EventMessage2(2101, new StreamInfo2(profile, streamID)));
        }
        catch(Exception ex) {
            // Any exception is logged and the handler still returns successResult.
            Log.logError("Exception in OnOkTargetSetStream: " + ex.toString());
        }
        /*	END ENABLED PICTURE IN PICTURE	*/
        return successResult;

    }

}
