/*
 * Fills a registered menu page with editors for a widget's editable properties. execute looks up
 * the page by pageId and the widget by the event's WIDGET_ID, resets the page's content group,
 * sets the title and stores the widget id on the page. It then adds a Button or TextInputField
 * made by ActionFactory for each editable property. It returns false on an empty property list or
 * any exception, and successResult otherwise.
 */
import java.util.ArrayList;
import java.util.List;

public class PopulateWidgetBehavior extends Behavior {

    /**
     * Registry key of the page to fill.
     */
    private String pageId;


    public boolean execute(Event event) {
        try {
            Menu page = (Menu) ObjectRegistry.getInstance().getObject(pageId);
            if (page == null) {
                // A missing page is not an error; nothing changes.
                return successResult;
            }
            // Cleared before refilling, so editors from an earlier widget are removed.
            page.getContentGroup().reset();
            // A missing or unknown id leaves widget null; the call on it below throws and the
            // catch returns false.
            String widgetId = (String) event.getExtraInfo().get("WIDGET_ID");
            WidgetSource widget = (WidgetSource) ObjectRegistry.getInstance().getObject(widgetId);

            // Set the header
            TextInputField tig = (TextInputField) page.findChild("TITLE_GROUP");
            tig.updateText(widget.getTitle(), false);
            tig.fitToContent();
            page.getExtraInfo().put("WIDGET_ID", widgetId);

            ArrayList pros = new ArrayList(widget.getProperties());
            for (int i = 0; i < pros.size(); i++) {
                Property prop = (Property) pros.get(i);
                if (prop.isEditable()) {
                    // Only editable properties get an editor; a group that is neither a Button nor
                    // a TextInputField is not added.
                    StatefulGroup group = ActionFactory.create(prop.getType(), prop);
                    if (group instanceof Button) {
                        page.addButton((Button) group);
                    } else if (group instanceof TextInputField) {
                        page.addTextInput((TextInputField) group);
                    }
                }
            }
            // Runs before the size check, so it happens even when the widget has no properties.
            WidgetScriptManager.setEnabled(false);
            if (pros.size() == 0) {
                // Returns false even though the page has already been reset and retitled.
                return false;
            }
        } catch (Exception e) {
            Log.error("PopulateWidgetProperties: ", e);
            return false;
        }
        return successResult;
    }


    private ArrayList buildTestWidgets() {
        ArrayList pros = new ArrayList();
        for (int i = 0; i < 2; i++) {
            Property prop = new Property("", 2, "Text Property" + i, null, "Text Value" + i);
            pros.add(prop);
        }
        for (int i = 0; i < 2; i++) {
            Property prop = new Property("", 1, "Num Prop" + i, null, i + "");
            pros.add(prop);
        }
        for (int i = 0; i < 3; i++) {
            Property prop = new Property("", 0, "Bool Prop" + i, null, "Bool Val" + i);
            pros.add(prop);
        }
        for (int i = 0; i < 3; i++) {
            List list = new ArrayList();
            for (int j = 0; j < 4; j++) {
                list.add("MV Prop" + j);
            }
            Property prop = new Property("", 3, "Prop" + i, list, "MV Prop0");
            pros.add(prop);
        }
        return pros;
    }


    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
