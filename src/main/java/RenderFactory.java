/**
 * Hands out the shared image cache used by CACHED components that were given no cache of their
 * own.
 */
public class RenderFactory
{
    private static PanelController defaultCache = null;

    /**
     * Synchronized, so concurrent first calls still share one PanelController.
     */
    public static synchronized PanelController getDefaultCache()
    {
        if (defaultCache == null)
            defaultCache = new PanelController();
        return defaultCache;
    }
}
