/**
 * Callback interface with one no-argument method for update notifications.
 */
public interface StateListener
{
    public void onUpdate();
}
