public class HandlerRegistrar
{
    public static void initAll()
    {
        if (PlayerState.appType != 1 && PlayerState.appType != 16)
        {
        }
        
        registerUpdateHandler();        
        registerDataHandler();              
    }

    
    private static void registerUpdateHandler()
    {
        MenuRegistrationTask app = new MenuRegistrationTask(new MenuContext());             
        app.prepare();       
        HandlerTable.getInstance().register(app, 0, -1, -1);    
        HandlerTable.getInstance().register(app, 3, -1, -1);  
    }
    
    private static void registerDataHandler()
    {
        MenuHandler handler = new MenuHandler(new MenuContext());           
        handler.initialize();        
        HandlerTable.getInstance().register(handler, 1, -1, -1);
        HandlerTable.getInstance().register(handler, 2,-1, -1);     
    }
}
