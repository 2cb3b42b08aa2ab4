/**
 * Starts the scroll thread lazily on the first event. Event types 38 and 40 set direction +1 and
 * -1 and wake waiters on scrollLock; any other event stops scrolling.
 */
public class PollingOwner extends Behavior{

    protected boolean scrollEnabled = true;
    protected int scrollDirection = 0;
    protected int scrollOffset = 0;

    private PollingRunnable scrollThread;

    protected Object scrollLock;

    protected int scrollStep = 10;

    private int scrollLimit = 100;

    public PollingOwner() {
        scrollLock = new Object();
    }

    public boolean execute(Event event){
        if (scrollThread == null){
            scrollThread = new PollingRunnable(this);
            ThreadPool.start(scrollThread, "Script Scroller");
        }
        if (event.getEventType() == 38){
            // This write happens outside scrollLock, unlike the -1 case below.
            scrollDirection = 1;
            synchronized (scrollLock) {
                scrollLock.notifyAll();
            }
        } else if (event.getEventType() == 40){
            synchronized (scrollLock) {
                scrollDirection = -1;
                scrollLock.notifyAll();
            }
        } else{
            scrollDirection = 0;
        }
        return false;
    }
}
