/*
 * Connects the on-screen keyboard to its behaviors by registering each one with the shared
 * EventDispatcher for the key codes and button events it handles. registerEvents sets up separate
 * behaviors for arrow navigation, passive left/right preparation, character entry, deletion,
 * clearing, caps and symbol toggles and delayed state. Each call creates new behavior objects and
 * registers them again, so it belongs in one-time setup before keyboard input arrives.
 */
import java.awt.event.KeyEvent;

public class KeyboardEvents {
    public KeyboardEvents() {
    }

    //Register keyboard Behaviors	
    public static void registerEvents() {

        //Register arrows navigation Behavior.
        Behavior ah = new ArrowKeyHandler();
        // The behaviors sharing KBRD_BTN events get different priorities (80, 90, 100); the
        // dispatcher's handling of these values decides which one acts first.
        ah.setPriority(90);

        Event ek;
        ek = new Event(KeyEvent.VK_UP, "KBRD_BTN");
        EventDispatcher.getInstance().registerBehavior(ah, ek, null);

        ek = new Event(KeyEvent.VK_DOWN, "KBRD_BTN");
        EventDispatcher.getInstance().registerBehavior(ah, ek, null);

        ek = new Event(KeyEvent.VK_LEFT, "KBRD_BTN");
        EventDispatcher.getInstance().registerBehavior(ah, ek, null);

        ek = new Event(KeyEvent.VK_RIGHT, "KBRD_BTN");
        EventDispatcher.getInstance().registerBehavior(ah, ek, null);

        //Register keys passive (prep) Behavior.
        Behavior pa = new NavigationAction();
        pa.setPriority(100);
        // successResult is what a Behavior's execute returns, and it is false for this left/right
        // preparation step, unlike the default behaviors registered around it.
        pa.setSuccessResult(false);
        
        ek = new Event(KeyEvent.VK_LEFT, "KBRD_BTN");
        EventDispatcher.getInstance().registerBehavior(pa, ek, null);

        ek = new Event(KeyEvent.VK_RIGHT, "KBRD_BTN");
        EventDispatcher.getInstance().registerBehavior(pa, ek, null);

        //Register keys entry Behavior.
        Behavior kh = new KeyboardLabelHandler();
                
        ek = new Event(1001, "KBRD_BTN_ADD");
        EventDispatcher.getInstance().registerBehavior(kh, ek, null);
        
        // Key codes 48 to 105 take in KeyEvent digits 0 to 9 (48 to 57), letters A to Z (65 to 90)
        // and numpad digits 0 to 9 (96 to 105), plus the punctuation codes lying between them.
        for (int i = 48; i <= 105; i++) {
            ek = new Event(i);          
            EventDispatcher.getInstance().registerBehavior(kh, ek, null);
        }

        // In KeyEvent these codes are VK_SPACE (32) and VK_UNDERSCORE (523), so space and
        // underscore also go to the entry handler.
        ek = new Event(32);
        EventDispatcher.getInstance().registerBehavior(kh, ek, null);

        ek = new Event(523);
        EventDispatcher.getInstance().registerBehavior(kh, ek, null);
        
    	//Register key deletion Behavior.
        kh = new KeyboardLabelHighlighter();

        ek = new Event(1001, "KBRD_BTN_DEL");
        EventDispatcher.getInstance().registerBehavior(kh, ek, null);

        // KeyEvent code 8 is VK_BACK_SPACE, so the backspace key reaches the same deletion
        // behavior as the on-screen delete button.
        ek = new Event(8);
        EventDispatcher.getInstance().registerBehavior(kh, ek, null);

        //Register clear (keyboard) labels Behavior.
        Behavior ch = new ClearKeyboardLabelAction();
        ek = new Event(1001, "KBRD_BTN_CLR");
        EventDispatcher.getInstance().registerBehavior(ch, ek, null);
        
        // Besides the KBRD_BTN_CLR text event, the clear behavior is also bound to an event built
        // from the clear button object itself.
        ek = new Event(KeyboardMenu.clearButton, 1001);
        EventDispatcher.getInstance().registerBehavior(ch, ek, null);

        //Register caps Behavior.
        Behavior ca = new TextModeToggleAction();
		((TextModeToggleAction) ca).setGroupName("CHARACTERS_GROUP");              
        // Caps and symbols each get their own TextModeToggleAction instance, so each button keeps
        // its own group name.
        ek = new Event(1001, KeyboardMenu.capsButton.getIdentification());
        EventDispatcher.getInstance().bindBehavior(ca, ek);

        //Register symbols Behavior.
        ca = new TextModeToggleAction();
        ((TextModeToggleAction) ca).setGroupName("NUMBERS_GROUP");
        ek = new Event(1001, KeyboardMenu.symbolsButton.getIdentification());
        EventDispatcher.getInstance().bindBehavior(ca, ek);
		
        // Register delayed state Behavior.
        Behavior da = new DelayedStateAction();
        da.setPriority(80);
        ek = new Event(1001, "KBRD_BTN"); 
 		EventDispatcher.getInstance().bindBehavior(da, ek);
    }
}
