/*
 * Turns AWT key callbacks into application events. Subclasses implement the three KeyListener
 * methods and pass the KeyEvent to the matching dispatch method. That method wraps the key in an
 * Event whose source is a SYS_OBJECT identification and enqueues it on the dispatcher's queue.
 * Presses, typed keys and releases are told apart by offsetting the key code. The original
 * KeyEvent rides in the event's extra info under KEY_PRESSED_ARG, so handlers can consume it. In
 * development mode, the number keys 1 to 7 also set the shared animation frame delay.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

abstract class AbstractKeyHandler implements KeyListener {
	
	protected static final int HOLD_THRESHOLD = 1000;
	protected static final int KEY_REPEAT_DELAY = 70;
	
	public abstract void keyTyped(KeyEvent e);
	public abstract void keyReleased(KeyEvent e);
	public abstract void keyPressed(KeyEvent e);
	
	/**
	 * In development mode, a press of 1 to 7 changes AnimationThread.frameDelay before anything is
	 * queued, so the same key still reaches behaviors as an ordinary press event.
	 */
	protected void dispatchKeyPressed(KeyEvent e) {
		
		/*
		*	DEVELOPMENT : Key settings to alter the frame delay using the 1,2,3,4,5,6,7 for testing 
		*/
	
		if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 && e.getKeyCode ( ) == KeyEvent.VK_1 ) {
			
			AnimationThread.frameDelay = 41;
		}
		else if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 && e.getKeyCode ( ) == KeyEvent.VK_2 ) {
			
			AnimationThread.frameDelay = 33;
		}
		else if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 && e.getKeyCode ( ) == KeyEvent.VK_3 ) {
			
			AnimationThread.frameDelay = 20;
		}
		else if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 && e.getKeyCode ( ) == KeyEvent.VK_4 ) {
			
			AnimationThread.frameDelay = 11;
		}
		else if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 && e.getKeyCode ( ) == KeyEvent.VK_5 ) {
			
			AnimationThread.frameDelay = 16;
		}
		else if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 && e.getKeyCode ( ) == KeyEvent.VK_6 ) {
			
			AnimationThread.frameDelay = 1;
		}
		else if ( ProjectSettings.getInstance ( ).DevelopmentMode == 1 && e.getKeyCode ( ) == KeyEvent.VK_7 ) {
			
			AnimationThread.frameDelay = 0;
		}
		
		Identification ident = new Identification();
		ident.addGroup("SYS_OBJECT");
		Event ev = new Event(e.getKeyCode(), ident);
		ev.getExtraInfo().put("KEY_PRESSED_ARG", e);
		EventDispatcher.getQueue().enqueue(ev);
		// The notification carries the raw key code; it is sent for presses and typed keys, not
		// for releases, so a shortcut listening on the code runs once per key.
		NotificationController.getInstance().send(e.getKeyCode(), e);
	}
	
	protected void dispatchKeyReleased(KeyEvent e) {
		Identification ident = new Identification();
		ident.addGroup("SYS_OBJECT");
		// A release uses the key code plus 2000000, a typed key the code plus 1000000, and a press
		// the bare code. For example, key code 37 is queued as 37 when pressed and as 2000037 when
		// released.
		Event ev = new Event(e.getKeyCode()+2000000, ident);
		ev.getExtraInfo().put("KEY_PRESSED_ARG", e);
		EventDispatcher.getQueue().enqueue(ev);
	}
	
	protected void dispatchKeyTyped(KeyEvent e) {
		Identification ident = new Identification();
		ident.addGroup("SYS_OBJECT");
		Event ev = new Event(e.getKeyCode()+1000000, ident);
		ev.getExtraInfo().put("KEY_PRESSED_ARG", e);
		EventDispatcher.getQueue().enqueue(ev);	
		NotificationController.getInstance().send(e.getKeyCode(), e);		
	}
	
	}
