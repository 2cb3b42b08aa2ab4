/**
 * Behavior that sends event 1004 to the entry findEntry returns for the CONTENT_PL group, or sends
 * nothing if there is none. An event of type 1200 does nothing when the bookmarked rate is 0 or
 * 1.0.
 */
public class ContentPlayHandler extends Behavior{

	public boolean execute(Event ev) {
        float speed = Bookmarks.getRate();
        if(ev.getEventType() == 1200){
            if(speed==1.0f || speed==0){
                return successResult;
            }
        }
        Identification id = new Identification();
        id.addGroup("CONTENT_PL");

        Identification targetID = ScopeManager.getSystemScope().snapshotState().findEntry(id);

        if (targetID != null) {
            Event playContent = new Event(1004, targetID);
            ScopeManager.getSystemScope().dispatchEvent(playContent);
        }

		return successResult;
	}
	
}
