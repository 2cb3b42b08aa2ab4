import java.io.IOException;
import java.security.NoSuchAlgorithmException;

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
    // Every reload failure is only printed, so the action still returns successResult.
    try {
      // reload the widgets once and switch the script manager off again
      if (WidgetScriptManager.isEnabled()) {
        WidgetScriptManager.reloadWidgets();
        WidgetScriptManager.setEnabled(false);
      }
    } catch (WidgetLoadException ae) {
      ae.printStackTrace();
    } catch (NoSuchAlgorithmException nsae) {
      nsae.printStackTrace();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    } catch (CauseException e1) {
      e1.printStackTrace();
    }
    return successResult;
  }
}
