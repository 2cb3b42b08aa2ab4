/**
 * Sends notification 2008 with a rising counter, once at start and then every 3 seconds while the
 * owning TrailersManager is not paused. While paused it rechecks every 10 ms. The loop never
 * exits, and interruptions are printed and ignored.
 */
class StatusPoller
implements Runnable
{

    final TrailersManager owner;

    StatusPoller(TrailersManager manager)
    {
        owner = manager;
        
    }


    public void run()
    {

        int i = 0;
        NotificationController.getInstance().send(2008, new Integer(i++));
        
        do
        {
            if(TrailersManager.isPaused(owner))
            {
                try
                {
                    Thread.sleep(10L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                
            } else
            {
                try
                {
                    Thread.sleep(3000L);
                    // The counter advances only when a notification is sent, so pauses never skip
                    // values.
                    NotificationController.getInstance().send(2008, new Integer(i++));
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                
            }
        } while(true);
        
    }

    
}
