/*
 * Builds a Stage on a new MenuContext whose only child is an ItemBinding for the aed class,
 * handling event types 1, 1024 and 256 under the label MENU; the constructor and onReset both
 * rebuild it into a new children list.
 */
import java.util.ArrayList;

/**
 * Creates the Menu Context and Put All edtries
 *
 */
public class MenuBuilder extends Stage{
    private boolean hasDefaultFocus;
    public MenuBuilder(boolean hasDefaultFocus){
        super(new MenuContext());
        this.hasDefaultFocus = hasDefaultFocus;
        buildMenu();
    }
    public void onReset() {
        buildMenu();
    }
    protected void buildMenu(){
        children = new ArrayList();
        PlayerEventInfo eventBehaviour = new PlayerEventInfo();
        eventBehaviour.addEventType(1);
        eventBehaviour.addEventType(1024);
        eventBehaviour.addEventType(256);
        eventBehaviour.setLabel("MENU");
        ItemBinding menuItem = new ItemBinding();
        // The class is loaded by name once and cached in the static field; a missing class becomes
        // NoClassDefFoundError.
        Class frameTypeClass = (artworkControlClass == null ? (artworkControlClass = classForName("aed")) : artworkControlClass);
    	menuItem.setFrameTypeClass(frameTypeClass);
        menuItem.setBehaviour(eventBehaviour);
        // new int[1] holds {0}, so default focus differs only by the initial value 1.
        if(hasDefaultFocus)
        	menuItem.addFrameDef(2, new int[]{1}, 0);
        else
        	menuItem.addFrameDef(2, new int[1], 0);
        children.add(menuItem);
    }

    static  Class classForName(String s) {
        try {
            return Class.forName(s);
         } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
         }
    }
    static  Class artworkControlClass;
}
