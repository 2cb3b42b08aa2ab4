/**
 * Seeks a scene menu's timeline to the SCENE_TIME value stored in a button's extra info, only when
 * both that value and the timeline exist. For event type 1010 the menu is the event source and the
 * button is its current item. For other events the menu is the system scope's current view, and
 * the source must be a button. Each early exit also returns successResult.
 */
public class SceneTimeHandler3 extends Behavior {
  public boolean execute(Event event) {
    Menu menu = null;

    if (event.getEventType() == 1010) {
      menu = (Menu)event.getSource();
    } else menu = ScopeManager.getSystemScope().getMenuView();

    if (menu == null) return successResult;
    if (!(menu instanceof SceneState)) return successResult;
    if (!(event.getSource() instanceof Button) && event.getEventType() != 1010) {
      return successResult;
    }
    Button btn = null;

    if (event.getEventType() != 1010) btn = (Button)event.getSource(); else {
      btn = (Button)menu.getCurrentItem();
    }
    if (!(btn instanceof Button)) return successResult;
    if (btn != null) {
      Long sceneTime = (Long)btn.getExtraInfo().get("SCENE_TIME");
      if (sceneTime != null && ((SceneState)menu).getTimeline() != null)
        ((SceneState)menu).getTimeline().seek(sceneTime);
    }
    return successResult;
  }
}
