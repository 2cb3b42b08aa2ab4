/**
 * This action will close the current Widget.
 */
public class WidgetCloseAction extends Behavior {
  @Override
  public boolean execute(Event e) {
    // The key is read from the event source's extra info; a missing entry gives a null key, and a
    // missing registry object makes source.close() throw.
    String widgetKey = (String) e.getSource().getExtraInfo().get("WIDGET_ID");
    ObjectRegistry reg = ObjectRegistry.getInstance();
    WidgetSource source = (WidgetSource) reg.getObject(widgetKey);
    source.close();
    // reload the widgets once and switch the script manager off again; reloadWidgets only logs
    // its failures, so the action still returns successResult.
    if (WidgetScriptManager.isEnabled()) {
      WidgetScriptManager.reloadWidgets();
      WidgetScriptManager.setEnabled(false);
    }
    return successResult;
  }
}
