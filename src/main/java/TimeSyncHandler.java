/*
 * Activates and deactivates time ranges against the player's media time. Entries sit in a set
 * ordered by InTimeComparator. Once a resync trigger starts syncing, each 1050 tick reads the
 * media time, posts 1051 for entries whose range now holds it and 1052 for active entries that
 * fell outside. It then schedules the next tick. A stop trigger ends syncing and posts 1052 for
 * every active entry; with auto restart off, ticks must come from elsewhere.
 */
import java.util.ArrayList;
import java.util.TreeSet;

public class TimeSyncHandler extends Behavior
{
    /**
     * Shared by all handlers to number their IDs: TimeSyncHandler1, TimeSyncHandler2 and so on.
     */
    private static int instanceCount = 0;
    private boolean autoRestart = true;
    /**
     * Entries inside their range as of the last tick.
     */
    private ArrayList activeEntries;
    private TreeSet sortedEntries;
    private boolean syncing = false;
    private long currentTime;
    private ArrayList resyncTriggers;
    private ArrayList stopTriggers;
    private long interval = 100;
    
    public TimeSyncHandler()
    {
        super();
        activeEntries = new ArrayList(); 
        sortedEntries = 
            new TreeSet( new InTimeComparator( this ) );
        
        resyncTriggers = new ArrayList();
        stopTriggers = new ArrayList();
        instanceCount++;

        getIdentification().setID( 
                new StringBuffer( "TimeSyncHandler" ).
                    append( instanceCount ).toString() );
        
        // Listens for its own ticks, tagged with this handler's identification.
        EventDispatcher.getQueue().addListener( this, 
                new Event( 1050, getIdentification() ) );        
    }
    
    public void addEntry( TimeRange entry )
    {
        // TreeSet keeps only one of any entries the comparator ranks equal.
        sortedEntries.add( entry );
    }
    
    public void addEvent( TimeRange entry )
    {
        addEntry( entry );
    }
    
    /**
     * False makes the handler follow the shared 1050 tick instead of scheduling its own.
     */
    public void setActive( boolean active )
    {
        setAutoRestart( active );
    }
    
    public void setExclusive( boolean active )
    {
        setAutoRestart( active );
    }
    
    // resume timer
    private void startSync()
    {
        // A second resync trigger must not start a second tick chain.
        if ( syncing )
            return;
        
        syncing = true;
        
        // Clears leftovers without posting 1052, then schedules the first tick.
        deactivateAll( false );
        scheduleNextSync();
    }
    
    // suspend timer
    private void stopSync()
    {
        syncing = false;
        
        // No tick is cancelled; the next one arrives while syncing is false and is not
        // rescheduled, which ends the chain.
        deactivateAll( true );
    }
    
    // execution of either the timer event or the 
    //  resync/stop triggers fire activation/deactivation
    public boolean execute( Event e )
    {
        if ( e.getEventType() == 1050 )
        {
            if ( syncing )
            {
                updateCurrentTime();
                scheduleNextSync();
            }
            
            return successResult;
        }
        
        // Outside ticks, only stop triggers count while syncing and only resync triggers count
        // while not; syncing starts false.
        if ( syncing )
        {
            if ( stopTriggers.contains( 
                    new Integer( e.getEventType() ) ) )
            {
                stopSync();
            }
        }
        else
        {
            if ( resyncTriggers.contains( 
                new Integer( e.getEventType() ) ) )
            {
                // resume timer
                startSync();           
            }
        }
       
        return successResult;
    }
    
    private void updateCurrentTime()
    {
        currentTime = PlayerController.getInstance().getMediaTimeNanos();

        // Expired entries get a 1052 only on ticks where nothing was newly activated; otherwise
        // they are removed without an event.
        boolean activeChange = !activateReadyEntries();
            
        deactivateExpired( activeChange );
    }
    
    /**
     * Relies on the set iterating by ascending in time, since it stops at the first entry starting
     * after now. At time 5 with ranges 2–4, 3–8 and 6–9, it activates 3–8 and stops at 6–9. A
     * range ending exactly now is not activated.
     */
    private boolean activateReadyEntries()
    {
        boolean change = false;
        
        ArrayList entryList = new ArrayList( sortedEntries );
        
        for ( int i = 0; i < entryList.size(); i++ )
        {
            TimeRange entry = ( TimeRange ) entryList.get( i );
            
            // traverse from the beginning till we find in > ct
            if ( entry.getInTime() > currentTime )
                break;
            
            if ( entry.getOutTime() > currentTime && 
                 !activeEntries.contains( entry ) )
            {
                activateEntry( entry );
                change = true;
            }
        }
        
        return change;
    }
    
    private void activateEntry( TimeRange entry )
    {
        Event evt = new Event( 1051 );
        evt.setEntry( entry );
        EventDispatcher.getQueue().post( evt );
        
        activeEntries.add( entry );
    }
    
    private void deactivateExpired( boolean doSend )
    {
        for ( int i = 0; i < activeEntries.size(); i++ )
        {
            TimeRange entry = ( TimeRange ) activeEntries.get( i );
            
            // An in time after now also counts, which drops entries when media time jumps
            // backwards; an out time equal to now stays active.
            if ( entry.getOutTime() < currentTime ||
                 entry.getInTime() > currentTime )
            {
                if ( doSend )
                {
                    Event evt = new Event( 1052 );
                    evt.setEntry( entry );                
                    EventDispatcher.getQueue().post( evt );
                }
                
                activeEntries.remove( entry );
                // Steps back so the element shifted into slot i by the removal is not skipped.
                i--;
            }
        }        
    }
    
    private void deactivateAll( boolean doSend )
    {
        for ( int i = 0; i < activeEntries.size(); i++ )
        {
            TimeRange entry = ( TimeRange ) activeEntries.get( i );
            
            if ( doSend )
            {
                Event evt = new Event( 1052 );
                evt.setEntry( entry );                
                EventDispatcher.getQueue().post( evt );
            }
            
            activeEntries.remove( entry );
            // Each pass removes index 0 and steps back, emptying the list in order.
            i--;
        }        
    }
    
    private void scheduleNextSync()
    {
        // Only with auto restart does the handler schedule its own next tick, interval ahead (100
        // by default).
        if ( autoRestart )
        {        
            EventDispatcher.getQueue().schedule( interval,
                    new Event( 1050, getIdentification() ) );
        }
    }
    
    /**
     * Triggers are stored as Integer event types and matched with contains in execute; the add and
     * set aliases below feed these two lists.
     */
    public void addResyncTrigger( int event )
    {
        resyncTriggers.add( new Integer( event ) );
    }
    
    public void addStartEvent( int event )
    {
        addResyncTrigger( event );
    }
    
    public void addFeature( int event )
    {
        addResyncTrigger( event );
    }
    
    public void setFirstEventId( int event )
    {
        addResyncTrigger( event );
    }
    
    public void addStopTrigger( int event )
    {
        stopTriggers.add( new Integer( event ) );
    }
    
    public void addStopEvent( int event )
    {
        addStopTrigger( event );
    }
    
    public void addSecondaryFeature( int event )
    {
        addStopTrigger( event );
    }
    
    public void setSecondEventId( int event )
    {
        addStopTrigger( event );
    }
    
    public void setInterval( long i )
    {
        interval = i;
    }
    
    public void setTimeout( long i )
    {
        setInterval( i );
    }
    
    public void setAutoRestart( boolean b )
    {
        autoRestart = b;
        
        if ( !autoRestart )
        {
            // Registers for 1050 by type alone, so ticks from any source drive the handler;
            // removing it first leaves one registration after repeated calls.
            EventDispatcher.getQueue().removeListener( this, 
                    1050 );
            
            EventDispatcher.getQueue().addListener( this, 
                    1050 );
        }
    }
}
