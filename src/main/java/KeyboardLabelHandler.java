import java.awt.event.KeyEvent;
import java.util.List;

/**
 * Handler for keyboard events that updates the keyboard label of a menu.
 */
public class KeyboardLabelHandler  extends Behavior
{

    /**
     * ID of the menu holding the label. When empty, the current menu view
     * is used instead.
     */
    private String labelId;
    
    /**
     * Writes the event's ID, or else the pressed key, into the label.
     */
    public boolean execute(Event event) {
    	
    	Menu component;
    	
    	// An empty ID, however the string was built, means the current menu view is used.
    	if (labelId != null && !labelId.equals("")) {    	
        	component = ((Menu)ObjectRegistry.getInstance().getObject(labelId));
    	}
    	else {
    		component = ScopeManager.getSystemScope().getMenuView();
    	}
    	
    	if (component == null) {
    		return successResult;
    	}
    	
        List list = component.findGroup("KBD_LBL_GRP");
        // Only the first label in the group is updated.
        if (list.size() > 0) {
            TextInputField label = (TextInputField) list.get(0);
            // Assumes "highlight_rect" exists; a null result throws below.
            ColorRect rect =  (ColorRect) component.findObject("highlight_rect");
            String id = "";
            if( event.getExtraInfo().containsKey("ID"))
            {
                // An explicit ID takes priority over the pressed key.
                id = event.getExtraInfo().get("ID").toString();
            }
            else
            {
                KeyEvent ke = (KeyEvent) event.getExtraInfo().get("KEY_PRESSED_ARG");
                id += ke.getKeyChar();
            }
            // The first input after the highlight replaces the text; later inputs append to it.
            if(rect.isVisible())
            {
                rect.setVisible(false);
                label.setText(id);
            }
            else
                label.append2(id);
            label.autoSize();
            EventDispatcher.getInstance().refresh();
        }
        return successResult;
    }

	/**
	 * Sets the ID of the menu object this handler updates.
	 * @param value
	 */
	public void setLabelId(String value)
	{
		labelId = value;
	}
}
