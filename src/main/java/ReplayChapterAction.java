/**
 * Reads a one-based chapter number from the RC_N_STR extra info. When the current playlist has
 * that chapter, it dispatches event 1104 with the playlist name and the zero-based MARK_NUMBER.
 */
public class ReplayChapterAction extends Behavior {
	
	public boolean execute(Event event) {

		Integer no_int = new Integer(event.getExtraInfo().get("RC_N_STR").toString());
		Integer mn = new Integer(no_int.intValue()-1);
		Event ev = new Event(1104);
		
		Playlist2 PL = Project.getInstance().getActiveDisc().getCurrentPL();
		if (PL.Chapters!=null && PL.Chapters.length>mn.intValue() && mn.intValue()>=0){ 
			ev.getExtraInfo().put("ID", PL.Name);
			ev.getExtraInfo().put("MARK_NUMBER", mn);
			EventDispatcher.getInstance().dispatch(ev);
		}
		
		return successResult;
	}
}
