/**
 * Starts the scroll thread lazily on the first event. Event types 38 and 40 set direction +1 and
 * -1 and wake waiters on lock; any other event stops scrolling.
 */
public class PollingOwner extends Behavior{

    protected boolean scrollEnabled = true;
    protected int direction = 0;
    protected int lastDirection = 0;

    private PollingRunnable scrollThread;

    protected Object lock;

    protected int speed = 10;

    private int scrollLimit = 100;

    static int maxSpeed(PollingOwner owner) {
        return owner.scrollLimit;
    }

    public PollingOwner() {
        lock = new Object();
    }

    public boolean execute(Event event){
        if (scrollThread == null){
            scrollThread = new PollingRunnable(this);
            ThreadPool.start(scrollThread, "Script Scroller");
        }
        if (event.getEventType() == 38){
            // This write happens outside lock, unlike the -1 case below.
            direction = 1;
            synchronized (lock) {
                lock.notifyAll();
            }
        } else if (event.getEventType() == 40){
            synchronized (lock) {
                direction = -1;
                lock.notifyAll();
            }
        } else{
            direction = 0;
        }
        return false;
    }
}
