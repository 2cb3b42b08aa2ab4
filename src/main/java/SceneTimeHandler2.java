/**
 * A Behavior that moves a TimeSlider, fetched from ObjectRegistry by registryKey on each execute.
 * Event 1002 schedules a 1402 event 400 ms later. Events 1114 and 1403 set the slider to the
 * SCENE_TIME value in the event source's extra info. Event 1402 sets it to
 * Bookmarks.getCurrentTime, clears pending dispatcher events and schedules another 1402, so the
 * cycle keeps itself going. Slider moves happen between AnimationThread.waitIfSuspended and
 * Resume. setRegistryKey needs a key registered to a TimeSlider before 1114, 1402 or 1403 arrive.
 */
public class SceneTimeHandler2 extends Behavior 
{
    private TimeSlider   recorder;
    private String registryKey;

    public boolean execute(Event evt)
    {
        if  (registryKey != null && !registryKey.equals("")) recorder   =   (TimeSlider)(ObjectRegistry.getInstance().getObject(registryKey));
        
        // schedule an immediate slider update
        if (evt.getEventType() == 1002)
        {
            EventDispatcher.getEventDispatcher().putEventAfterTime(400L, new Event(this, 1402));
            return successResult;
        } else if (evt.getEventType() == 1114 || evt.getEventType() == 1403)
        {  
            // seek to the scene time carried by the event
            AnimationThread.getInstance().waitIfSuspended();
            long scene_time = ((Long)(evt.getSource().getExtraInfo().get("SCENE_TIME"))).longValue();            
            recorder.setPosition(scene_time);            
            AnimationThread.getInstance().Resume();
            return successResult;
        } else if (evt.getEventType() == 1402)
        {
            // follow the current time and schedule the next update
            AnimationThread.getInstance().waitIfSuspended();              
            long current_time = Bookmarks.getCurrentTime();
            
            recorder.setPosition(current_time);
            AnimationThread.getInstance().Resume();
            EventDispatcher.getEventDispatcher().clearPendingEvents();
            EventDispatcher.getEventDispatcher().putEventAfterTime(400L, new Event(this, 1402));
        }
        
        return successResult;
    }
    
    public void setRegistryKey(String registry)
    {
        this.registryKey = registry;
    }
}
