/*
 * Saves the system scope's state and registers every open menu and each of its items, with their
 * current handles, in HandlerRegistry against that snapshot. It then pushes or copies the scope
 * state.
 */
import java.util.ArrayList;

public class RefreshHandler extends Behavior
{
    private boolean showAll = false;
    
    public boolean execute( Event e )
    {
        // snapshot the current configuration and register the snapshot
        // with the registry

        Snapshot snapshot = 
            ScopeManager.getSystemScope().snapshotState();
      
        int scopeCount = ScopeManager.getSystemScope().menuCount();
      
        // Menu views are indexed from 1 to menuCount inclusive.
        for ( int i= 1; i <= scopeCount; i++ )
        {
            Menu menu = ScopeManager.getSystemScope().getMenuViewAt( i );
          
            Handle handle = menu.getHandle();

            HandlerRegistry.getInstance().register( menu.getIdentification( ), 
                                                    snapshot,
                                                    handle );
         
            // register the menu item handles
         
            ArrayList items = menu.getItems();
         
            for ( int j= 0; j < items.size(); j++ )
            {
                // Every item must be a StatefulGroup; anything else throws ClassCastException
                // here.
                StatefulGroup item = ( StatefulGroup ) items.get( j );
             
                handle = item.getHandle( );
             
                HandlerRegistry.getInstance().register( 
                        item.getIdentification( ), snapshot, handle );
            }
         
        }
      
        // This runs after the snapshot, so the registrations refer to the state before this
        // change; showAll picks copyState over pushState.
        if ( showAll )
            ScopeManager.getSystemScope().copyState();
        else
            ScopeManager.getSystemScope().pushState();
     
        return successResult;
    }
    
    public void setShowAll( boolean showAll )
    {
        this.showAll = showAll;
    }
}
