/**
 * Registers two menu objects with TransitionManager: a MenuRegistrationTask, prepared first and
 * registered under 0 and 3, and a MenuHandler, initialized first and registered under 1 and 2,
 * both with -1 for the last two arguments.
 */
public class HandlerRegistrar
{
    public static void initAll()
    {
        if (PlayerState.mode != 1 && PlayerState.mode != 16)
        {
        }
        
        registerUpdateHandler();        
        registerDataHandler();              
    }

    
    private static void registerUpdateHandler()
    {
        MenuRegistrationTask app = new MenuRegistrationTask(new MenuContext());             
        app.prepare();       
        TransitionManager.getInstance().register(app, 0, -1, -1);    
        TransitionManager.getInstance().register(app, 3, -1, -1);  
    }
    
    private static void registerDataHandler()
    {
        MenuHandler handler = new MenuHandler(new MenuContext());           
        handler.initialize();        
        TransitionManager.getInstance().register(handler, 1, -1, -1);
        TransitionManager.getInstance().register(handler, 2,-1, -1);     
    }
}
