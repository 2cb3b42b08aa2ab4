/*
 * Each execution adds one bookmark button to the menu registered as SCRIPTMENU and returns false.
 * The button is named from a static counter that all instances share.
 */
import java.util.Hashtable;

public class ScriptMenuAction extends Behavior
{
    private static int scriptCount;
    
    public boolean execute(Event event)
    {
        Menu scriptMenu = (Menu)ObjectRegistry.getInstance().getObject( "SCRIPTMENU" );
        
        Hashtable parents = new Hashtable();
        BookmarkButtonBuilder builder = new BookmarkButtonBuilder();
        builder.buildButton(scriptMenu,"sss"+ scriptCount,parents);
        scriptCount++;
        
        return false;
    }

    

}
