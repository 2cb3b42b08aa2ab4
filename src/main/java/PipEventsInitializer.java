/*
 * Sets up picture-in-picture event handling. init creates a shared time-sync handler with start
 * and stop event codes and registers it with the event dispatcher. It then parses an XML
 * playback-info file from the resource path into a PlaybackInfo. applyTimecodes turns each parsed
 * event's in and out timecodes into offsets from the movie start and adds the events to the shared
 * handler, so init must create that handler before calling it. Last, a PipController gets a hidden
 * frame group placed from the parsed defaults and is registered for its own events.
 */
import java.io.File;
import java.io.FileInputStream;

public class PipEventsInitializer
{

	private static TimeSyncHandler eventGroup = null;

	public static void init()
	{
		// The handler starts inactive, with 1004 and 1110 as start events, 1005, 1109 and 1105 as
		// stop events, and a 500 timeout.
		eventGroup = new TimeSyncHandler();
		eventGroup.setActive(false);
		eventGroup.addStartEvent(1004);
		eventGroup.addStartEvent(1110);
		eventGroup.addStopEvent(1005);
		eventGroup.addStopEvent(1109);
		eventGroup.addStopEvent(1105);
		eventGroup.setTimeout(500L);

		EventDispatcher.getInstance().register(eventGroup, new Event(1004, "GROUP_FEATURE_PL"));
		EventDispatcher.getInstance().register(eventGroup, new Event(1110), ListenerScope.FEATURE);
		EventDispatcher.getInstance().register(eventGroup, new Event(1005, "GROUP_FEATURE_PL"));
		EventDispatcher.getInstance().register(eventGroup, new Event(1109, "GROUP_FEATURE_PL"));
		EventDispatcher.getInstance().register(eventGroup, new Event(1105));

		PlaybackInfo pi = new PlaybackInfo();

		try
		{
			String projFolder = "";
			// When a project is active, the file is read from a Project/ subfolder of the resource
			// path.
			if(ProjectController.getInstance().isActive())
				projFolder = "Project/";

			File f = new File(ProjectSettings.getInstance().GetResourcePath() + projFolder + "pipgfxeventsinfo.xml");
			Connection br = new Connection(new FileInputStream(f));
			BindParser.parse(br, pi);
		}
		catch (Exception ex)
		{
			// A missing or malformed file is only logged, and the frame defaults below are still
			// read from pi.
			Log.error("Error Parsing PIP Events File:", ex);
		}

		applyTimecodes(pi);

		PipController pipGFXGroup = new PipController();

		StatefulGroup frameGroup = new StatefulGroup("PIP_FRAME_CTRL");
		frameGroup.setFixed(true);
		frameGroup.setPosX(pi.defaultPosX);
		frameGroup.setPosY(pi.defaultPosY);
		frameGroup.setScale(pi.defaultScale);
		frameGroup.setOpacity(pi.defaultOpacity);
		frameGroup.setLayer(-20);
		frameGroup.setVisible(false);
		// The frame's art: the pip_frame region of the composites.
		frameGroup.addChild(new BaseComponent2(null, "pip_frame"));
		pipGFXGroup.setFrame(frameGroup);
		pipGFXGroup.setPlaybackInfo(pi);

		EventDispatcher.getInstance().register(pipGFXGroup, new Event(1051, "GROUP_PIP_GFX_EVENTS"));
		EventDispatcher.getInstance().register(pipGFXGroup, new Event(1052, "GROUP_PIP_GFX_EVENTS"));
		EventDispatcher.getInstance().register(pipGFXGroup, new Event(1111), ListenerScope.PIP_GFX);
		EventDispatcher.getInstance().register(pipGFXGroup, new Event(1110), ListenerScope.PIP_GFX);
		EventDispatcher.getInstance().register(pipGFXGroup, new Event(1200), ListenerScope.PIP_GFX);
	}

	private static void applyTimecodes(PlaybackInfo pi)
	{
		// Returns without adding anything when parsing produced no event list.
		if(pi == null || pi.GFXEventInfos == null)
			return;

		for (int i = 0; i < pi.GFXEventInfos.length; i++)
		{
			SubtitleEvent evt = pi.GFXEventInfos[i];
			if (evt.In_TimeCode != null)
			{
				// The difference is scaled by 1e9 and truncated to a long; for example, 2.5
				// becomes 2500000000.
				float in = TimeUtil.timeDifference(evt.In_TimeCode, pi.MovieStartTC, 24, 1001, false);
				evt.InTime = (long) (in * 1e9f);
			}
			if (evt.Out_TimeCode != null)
			{
				float out = TimeUtil.timeDifference(evt.Out_TimeCode, pi.MovieStartTC, 24, 1001, false);
				evt.OutTime = (long) (out * 1e9f);
			}

			// Each event goes to the shared handler and is tagged with the group name that the
			// PipController registrations use.
			eventGroup.addEvent(evt);
			evt.getIdentification().setGroup("GROUP_PIP_GFX_EVENTS");
		}
	}
}
