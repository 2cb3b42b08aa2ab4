/*
 * Registers startup handlers with the event dispatcher. These are an inactive TimeSyncHandler for
 * events 1004 and 1005 on "GROUP_FEATURE_PL", a listener wrapping that handler that is fed from a
 * tab-separated resource file, and a two-layer popup for events 1051 and 1052 on "TRV-card".
 */
import java.io.IOException;

public class EventInitializer {

    public static void init() {
        TimeSyncHandler event1 =
                new TimeSyncHandler();
        event1.setActive(false);
        event1.setFirstEventId(1004);
        event1.setSecondEventId(1005);
        EventDispatcher.getInstance().addHandler(event1, new Event(1004, "GROUP_FEATURE_PL"));
        EventDispatcher.getInstance().addHandler(event1, new Event(1005, "GROUP_FEATURE_PL"));
        TravelCardListener travelCardListener = new TravelCardListener(event1);
        // A failed read is printed, and setup still goes on to register the popup.
        try {
            TextFileUtil.readTextRows(ProjectSettings.getInstance().GetResourcePath() + "speaker_id_events.txt", travelCardListener, "\t", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        PopupAction popupAction = new PopupAction();
        LayeredComponent layeredComponent = new LayeredComponent("triv-card", "script_bg_1");
        BaseComponent2 component2 = new BaseComponent2(null, "script_bg_2");
        layeredComponent.setBottomLayer(component2);
        // Fixed popup position: left 423, top 768.
        layeredComponent.setLeft(423);
        layeredComponent.setTop(768);
        popupAction.setPopup(layeredComponent);
        EventDispatcher.getInstance().addHandler(popupAction, new Event(1051, "TRV-card"));
        EventDispatcher.getInstance().addHandler(popupAction, new Event(1052, "TRV-card"));
    }
}
