/**
 * Posts notification 2008 with a rising counter, sending 0 at once and then one every 3000 ms
 * while the owner is not paused; while paused it polls every 10 ms without sending. The loop never
 * ends. An interrupt is printed, and if it comes during the wait it skips that send without
 * advancing the counter.
 */
class HeartbeatTask implements Runnable
{
    final TrailersManager3 owner;
    
    HeartbeatTask( TrailersManager3 owner )
    {
        this.owner = owner;
    }
    
    public void run()
    {
        int value = 0;
        
        NotificationController.getInstance().send( 2008, 
            new Integer( value++ ) );
        
        for ( ; ; )
        {
            if ( owner.isPaused() )
            {
                try
                {
                    Thread.sleep( 10 );
                }
                catch ( InterruptedException ex ) 
                {
                    ex.printStackTrace();
                }
                
                continue;
            }
            
            try
            {
                Thread.sleep( 3000 );
                
                NotificationController.getInstance().send( 
                        2008, 
                        new Integer( value++ ) );
            }
            catch ( InterruptedException ex ) 
            {
                ex.printStackTrace();
            }
        }
    }
}
