import java.util.ArrayList;
import java.util.List;

/**
 * Moves to a target menu, closing the menus above a stop index and animating the rest, then
 * selects the target's playlist.
 */
public class MultiShowHandler extends Behavior
{
	private int otherAnimation = 2;
	private int targetAnimation = 0;
	
	private int closeAnimation = 1;
	
	
	public void setActiveState(boolean state) 
	{
		this.activeState = state;
	}
	
	private boolean activeState = false;
	private boolean directInvoke = false;
	
	public MultiShowHandler()
	{
		super();
	}

	private String targetId = null;
        
        private boolean closeAll = true;
	
	public boolean execute( Event e ) throws CloneNotSupportedException
	{	
	    Menu to = null;
	    
	    // A configured target id fills in a missing event "ID"; without either, the event is
	    // ignored.
	    if ( !e.getExtraInfo().containsKey( "ID" ) &&
	        targetId != null )
	    {
	        e.getExtraInfo().put( "ID", targetId );
	    }
	    else if ( !e.getExtraInfo().containsKey( "ID" ) )
	    {
			return true;
	    }

		// determine if the "to" menu is already open, ignore if so

		String value = ( String ) e.getExtraInfo().get( "ID" );
		to = ( Menu ) ObjectRegistry.getInstance().getObject( value );                

                Menu currentMenu = 
		    ScopeManager.getSystemScope().getMenuView();

		// Reopening the shown menu is a no-op.
		if ( currentMenu == to )
		{
			// Menu is already displayed. Ignore event.
			return true;
		}

		EventDispatcher.getQueue().postImmediately( new Event( to,
				1010 ) );

		Menu animated = null;
		AnimationThread.getInstance().waitIfSuspended();

		int stopIndex;
		int scopeCount = ScopeManager.getSystemScope().menuCount();

		List sceneList = new ArrayList();
		
                for ( int i= 1; i <= scopeCount; i++ )
		{
			sceneList.add( ScopeManager.getSystemScope().getMenuViewAt( i ));
		}               
               
		// closeAll closes none: the open menus stay in the scope under the target, so its Exit
		// goes back down to them; otherwise menus above the one holding the source item close,
		// or all when it cannot be found.
		if ( closeAll )
			stopIndex = ScopeManager.getSystemScope().menuCount(); 
		else
		{// Base the stop index on the sub menu from which the go to was spawned. 
			StatefulGroup item = ( StatefulGroup )e.getSource();
			StatefulGroup item_container = null;
			Menu parent_menu = null;
			if (item != null)
			    item_container = ( StatefulGroup )item.getParent();
			if (item_container != null)
			    parent_menu = (Menu)item_container.getParent();
			if (parent_menu != null)
			    stopIndex = sceneList.indexOf(parent_menu)+1;
			else 
			    stopIndex = 0;
		}

		AbstractTimer lastTimer = null;
		boolean shiftOthers = false;

		// Closing runs top down and each timer is chained to the previous one.
		for ( int j = scopeCount - 1; j >=  stopIndex ; j-- )
		{
			int ani = closeAnimation;
			
	        animated = ( Menu ) sceneList.get( j );
			

			ScopeManager.getSystemScope().unregister( animated.getIdentification() );
			
			lastTimer = AnimationFactory.create( animated, ani, stopIndex, j + 1, lastTimer, shiftOthers, to );
			if ( lastTimer != null ) 
			{
				lastTimer.getIdentification().setID(
                        lastTimer.getIdentification().getID()+ " MultiShow Close Animation Timer");
			}			
		}

        // The loop reaches stopIndex inclusive; only that step opens the target, and shiftOthers
        // is true just for its animation.
        for ( int i= 0; i <= stopIndex ; i++ )
		{
			String id = "";
			int ani = otherAnimation;
			
	        if ( i == stopIndex )
			{
			    ani = targetAnimation;
			    id = ( String ) e.getExtraInfo().get( "ID" );
			    animated = ( Menu ) ObjectRegistry.getInstance().getObject( id );

				// A missing target returns early, after closing timers were started; animation
				// is resumed first.
				if (animated==null)
				{
					AnimationThread.getInstance().Resume();
					return successResult; // target is not in the object registry
				}

				animated.open();

				shiftOthers = true;
			}
            else
              animated = ( Menu ) sceneList.get( i );
			
			// animate the menus up to and including the target
			lastTimer = AnimationFactory.create( animated, ani, stopIndex, i + 1 , lastTimer, shiftOthers, to );
			if ( lastTimer != null ) 
			{
				lastTimer.getIdentification().setID(
                        lastTimer.getIdentification().getID()+ " MultiShow Animation Timer");
			}			

			shiftOthers = false;

		}

		EventDispatcher.getQueue().setBlocking( true );
	
		if ( e.getSource() instanceof StatefulGroup )
		{
		  if ( activeState )
		    (( StatefulGroup ) e.getSource() ).deactivate( "ACTIVE_STATE" );
		  else if (directInvoke)
			  (( StatefulGroup ) e.getSource()).stop();
		  else
		    (( StatefulGroup ) e.getSource() ).deactivate( "SELECTED_STATE" );
		}        	
		
		if ( currentMenu != null && ( currentMenu.getSelectedChild() != null ) )
		{
		  if ( activeState )
		    currentMenu.getSelectedChild().deactivate( "ACTIVE_STATE" );
		  else if (directInvoke)
			  currentMenu.getSelectedChild().stop();
		  else
		    currentMenu.getSelectedChild().deactivate( "SELECTED_STATE" );
		}
	
		// The playlist load fires on the last timer, after all animations.
		Event load = new Event( lastTimer, 1003 );				
		EventDispatcher.getQueue().dispatchWith(
			new PlaylistSelectAction( animated ), load, null );

		AnimationThread.getInstance().Resume();
		return successResult;
	}

	public void setOtherAnimation( int i )
	{
		this.otherAnimation = i;
	}

	public void setTargetAnimation( int i )
	{
		this.targetAnimation = i;
	}


	public void setTargetId( String id )
	{
		this.targetId = id;
	}

	public void setCloseAnimation( int closeAnimation )
	{
		this.closeAnimation = closeAnimation;
	}


	public void setCloseAll( boolean close )
	{
		closeAll = close;
	}

	public void setDirectInvoke( boolean b ) {
		this.directInvoke = b;
	}
	
	
}
