/*
 * Puts every child of the source menu into group DEFAULT_SKIN, then returns successResult; each
 * child must be a StatefulGroup.
 */
import java.util.ArrayList;

public class SkinResetAction extends Behavior
{
    public boolean execute(Event event)
    {
		Menu contextMenu = (Menu) event.getSource();
		ArrayList children = contextMenu.getChildren();
        for( int i=0; i<children.size(); i++)
        {
        	((StatefulGroup)children.get(i)).setGroupName("DEFAULT_SKIN"); 
        }
        return successResult;
    }
}
