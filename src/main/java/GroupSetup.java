/**
 * Wires a group feature at startup. A time-sync handler resyncs on event 1004, stops on event 1005
 * and holds one timed entry whose in and out times come from two configured timecodes. A panel
 * with two background components listens for events 1051 and 1052 under that entry's name.
 */
public class GroupSetup {
	public static void init() {
		TimeSyncHandler handler = new TimeSyncHandler();
		handler.setAutoRestart(false);
		handler.addResyncTrigger(1004);
		handler.addStopTrigger(1005);
		EventDispatcher.getInstance().addListener(handler, new Event(1004, "GROUP_FEATURE_PL"));
		EventDispatcher.getInstance().addListener(handler, new Event(1005, "GROUP_FEATURE_PL"));
		
		TimedEntry entry = new TimedEntry();
		entry.getIdentification().setName("mortice-grp");
		// The timecode difference is scaled by 1e9 in float arithmetic and then truncated to a
		// long.
		entry.setInTime((long) ((1000000000f * TimeUtil.timeDifference(GenConfig.get(2), Startup.defaultTimecode, 24, 1001, false))));
	    entry.setOutTime((long) ((1000000000f * TimeUtil.timeDifference(GenConfig.get(3), Startup.defaultTimecode, 24, 1001, false))));
	    handler.addEntry(entry);
	    
	    BaseComponent2 primaryBg = new BaseComponent2(null, "script_bg_1");
	    primaryBg.setVisible(true);
	    BaseComponent2 secondaryBg = new BaseComponent2(null, "script_bg_1");
	    secondaryBg.setVisible(true);
	    SimplePanel panel = new SimplePanel();
	    panel.setLabelB(secondaryBg);
	    panel.setLabelA(primaryBg);
	    
	    
	    EventDispatcher.getInstance().addListener(panel, new Event(1051, "mortice-grp"));
	    EventDispatcher.getInstance().addListener(panel, new Event(1052, "mortice-grp"));
	    
	}
}
