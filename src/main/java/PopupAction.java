/**
 * Shows the popup with the sub menu of the event source on event type 1051
 * and hides it on event type 1052.
 */
class PopupAction extends Behavior {
	/**
	 * Only stored and returned; nothing here reads it.
	 */
	private int priority = 0;
	private LayeredComponent popup = null;
    public PopupAction() {
    }

    public int getPriority() {
        return priority;
    }

    public boolean execute(Event event) {
        // Event 1051 needs a TimeSyncEntry source. Its sub menu sits at a third of the free width
        // less 20, and at half the free height: with a 1920x1080 popup and a 600x400 sub menu, x
        // is 1320/3-20 = 420 and y is 340.
        if(event.getEventType() == 1051){

            TimeSyncEntry source = (TimeSyncEntry)event.getSource();
  	        // Registration with SceneManager happens only on the first show.
  	        if(!popup.isRegistered()){
  	            SceneManager.getInstance().register(popup);
  	        }

            if(popup!=null) {
                BaseComponent2 subMenu = source.getSubMenu();
                subMenu.setX((popup.getWidth() - subMenu.getWidth()) / 3 -20);
                subMenu.setY((popup.getHeight() - subMenu.getHeight()) / 2);

                popup.setTopLayer(subMenu);
            }
            popup.setVisible(true);

            EventDispatcher.getInstance().refresh();

        } else  if(event.getEventType() == 1052){
            popup.setVisible(false);
            EventDispatcher.getInstance().refresh();
        }

        // Returns true for every event, including types it ignores.
        return true;
    }
    
    public void setPriority(int value) {
        priority = value;
    }

    public void setPopup(LayeredComponent value) {
        popup = value;
    }

}
