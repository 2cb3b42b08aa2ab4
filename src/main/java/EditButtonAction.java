/**
 * Handles a button event by reading the system scope's current menu. When the source's ID equals
 * KeyboardMenu.okButton's, it unregisters two handlers, returns the menus to their normal state
 * and prints the keyboard label text. Every call then processes pending events and returns false.
 */
public class EditButtonAction extends Behavior
{
    private Menu currentScopeView;
    ContainerField menuView;
    private Event editHandlerA;
    private Event editHandlerB;

    public EditButtonAction()
    {
    }

    public boolean execute(Event event)
    {
    	this.currentScopeView = ScopeManager.getSystemScope().getMenuView();
    	this.menuView = (ContainerField)(this.currentScopeView.getComponents()).get(1);
    	if( (event.getSource().getIdentification().getID() != "FEATURE_50_EDIT_BUTTON") &&
    			(event.getSource().getIdentification().getID().equals( KeyboardMenu.okButton.getIdentification().getID()) ) ) //ok button
    	{
    		//unregister event handlers
    			EventDispatcher.getInstance().unregisterHandler( this, this.editHandlerA);
    			EventDispatcher.getInstance().unregisterHandler( this, this.editHandlerB);
	    		this.resetToNormalState( event, false);
	    		System.out.println( KeyboardMenu.keyboardLabel.getText());
    	}
        EventDispatcher.getInstance().processEvents();
        return false;
    }
    
    protected void resetToNormalState( Event event, boolean changeToPrimary) 
    {
        Menu state = ScopeManager.getSystemScope().getMenuView();
        state.revertToState( "NORMAL_STATE");
        state.setVisible( false);
        state.deactivate();
        // Re-reads the scope after deactivating: the menu at position menuCount() - 1 is activated
        // and shown, and event 1002 is posted for it and processed right away.
        state = ScopeManager.getSystemScope().getMenuViewAt(ScopeManager.getSystemScope().menuCount() - 1);
        state.activate();
        state.applyState( "SELECTED_STATE");
        state.setVisible( true);
        EventDispatcher.getInstance().postEvent(new Event( state, 1002));
        EventDispatcher.getInstance().processEvents();
    }

}
