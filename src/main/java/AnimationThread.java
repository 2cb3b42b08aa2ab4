/*
 * Runs one background animation loop that, once per frame, advances a shared clock, updates each
 * registered timer and repaints the scene, all while holding the SceneManager instance lock, which
 * addTask, removeTask and requestStop also take. Other threads change the timer list through
 * addTask, removeTask, clearTasks and purgeFinishedTasks. Each of these first calls
 * waitIfSuspended, which sets the suspended flag and waits on pauseLock until the loop parks in
 * awaitResume. The loop then stays parked on resumeLock until Resume clears the flag, so callers
 * must call Resume afterwards for animation to continue. When the list empties, the loop parks
 * itself the same way, and getInstance lazily creates and starts the one instance.
 */
import java.util.ArrayList;

public class AnimationThread implements EventSource {
    /**
     * Target frame length in milliseconds; for example, a frame whose work takes 6 ms sleeps the
     * remaining 10.
     */
    public static int frameDelay = 16;
    private ArrayList tasks;
    /**
     * True when every timer checked in the last frame reported isPaused; awaitResume parks only if
     * this or waiting is set.
     */
    private boolean allDone = true;
    /**
     * Set by clearTasks and purgeFinishedTasks so that the loop parks at its next frame even while
     * some timer is still running.
     */
    private boolean waiting = false;
    private boolean enabled = false;
    /**
     * False while the loop is parked in awaitResume; waitIfSuspended skips its wait then, because
     * no further notice will come until a Resume.
     */
    boolean ready = true;

    private static AnimationThread instance;

    private boolean stopRequested = false;

    private boolean suspended = false;

    private Object pauseLock;
    private Object resumeLock;

    public void run() {
        while (!stopRequested) {
            while (tasks.size() != 0)
            {
                awaitResume();
                long start = System.currentTimeMillis();
                allDone = true;
                synchronized(SceneManager.getInstance())
                {
                    Clock2.getInstance().tick();

                    for (int i = 0; i < tasks.size(); i++)
                    {
                        AbstractTimer timer = (AbstractTimer) tasks.get(i);
                        boolean remove = timer.update();
                        // allDone stays true only if every timer in this pass is paused.
                        allDone = allDone && timer.isPaused();
                        // A timer leaves the list only when update returns true and it reports
                        // isRepeatable; i-- stops the next timer, which shifted into slot i, from
                        // being skipped.
                        if (remove && timer.isRepeatable())
                        {
                            tasks.remove(timer);
                            i--;
                        }
                    }

                    SceneManager.getInstance().repaint();
                }
                long stop = System.currentTimeMillis();
                // Sleeps what is left of frameDelay; a frame that overran (diff <= 0) sleeps a
                // full frameDelay instead, and nothing is slept while the project controller
                // reports busy.
                long diff = frameDelay - (stop - start);
                if (diff > 0 && !ProjectController.getInstance().isBusy()) {
                    try {
                        Thread.sleep(diff);
                    } catch (InterruptedException e) {
                        // An interrupt is rethrown unchecked and propagates out of run.
                        throw sneakyThrow(e);
                    }
                } else if(!ProjectController.getInstance().isBusy()){
                    try {
                        Thread.sleep(frameDelay);
                    } catch (InterruptedException e) {
                        throw sneakyThrow(e);
                    }
                }
                Thread.yield();
            }
            // With no tasks, the loop suspends itself; allDone is forced true so that awaitResume
            // parks, and it waits there until Resume or destroy wakes it.
            if(tasks.size() == 0)
            {
                suspended = true;
                allDone=true;
                awaitResume();
            }
        }

    }

    private void awaitResume()
    {
        boolean park;
        // The decision and the notice are taken under pauseLock only: clearTasks and
        // purgeFinishedTasks hold the lock on this object while they wait for the loop to park.
        synchronized(pauseLock)
        {
            // Parks only when suspension was requested and either all timers are paused or a clear
            // or purge is waiting; otherwise the frame runs and the requester keeps waiting.
            park = suspended && (allDone || waiting);
            if(park)
            {
                  // Wakes the thread blocked in waitIfSuspended, telling it that the loop has
                  // stopped between frames.
                  pauseLock.notifyAll();
                  ready = false;
            }
        }
        if(park)
        {
                synchronized(resumeLock)
                {
                // Loops on the flag to survive spurious wakeups; only Resume clears it.
                while(suspended)
                {
                    try
                    {
                        resumeLock.wait();
                    }
                    catch(InterruptedException e)
                    {
                        throw sneakyThrow(e);
                    }
                }
                ready = true;
                }
        }
    }

    /**
     * Creates the instance and starts it through ThreadPool on the first call; later calls return
     * the same object until destroy clears it.
     */
    public static AnimationThread getInstance() {
        if (instance == null) {
            instance = new AnimationThread();
            ThreadPool.start(instance, "Animations Thread", 5);

        }
        return instance;
    }


    /**
     * Sets the stop flag, then resumes so that a parked loop wakes; run checks stopRequested only
     * after the task list has emptied.
     */
    public static void destroy() {
        if (instance == null) return;
        synchronized (instance) {
            instance.requestStop();
            instance.Resume();
            instance = null;
        }
    }

    public void requestStop()
    {
        synchronized (SceneManager.getInstance()) {
            stopRequested = true;
        }
    }

    /**
     * Requests suspension and blocks until the loop parks, unless suspension was already requested
     * or the loop is already parked. The flag stays set afterwards, so the loop remains parked
     * until Resume. An interrupt is only printed, and the call returns without the park being
     * confirmed.
     */
    public void waitIfSuspended()
    {
        synchronized (pauseLock) {
          if(!suspended)
          {
              suspended = true;
              try
              {
                if(ready)
                  pauseLock.wait();
              } catch (InterruptedException e) {
                 e.printStackTrace();
             }
          }
        }
    }

    public void Resume()
    {
        synchronized(resumeLock) {
            if(suspended)
            {
                suspended = false;
                resumeLock.notifyAll();
            }
        }
    }


    public void addTask(AbstractTimer timer)
    {
        // Suspends first so that the list is not changed during a frame; the loop stays parked
        // after the add until Resume is called.
        waitIfSuspended();
        synchronized (SceneManager.getInstance())
        {
            tasks.add(timer);
        }
    }

    public void addTimer(AbstractTimer timer) {
        addTask(timer);
    }

    public void removeTimer(AbstractTimer timer) {
        removeTask(timer);
    }

    /**
     * Holds the loop (see waitIfSuspended) until Resume is called.
     */
    public void pause() {
        waitIfSuspended();
    }

    public void removeTask(AbstractTimer timer) {
        waitIfSuspended();
        synchronized (SceneManager.getInstance()) {
            tasks.remove(timer);
        }
    }


    public void clearTasks()
    {
       // Locking this object keeps clearTasks, purgeFinishedTasks and destroy from overlapping.
       synchronized (this) {
           if(!suspended)
           {
            // waiting lets the loop park even if some timers are still running, instead of holding
            // this call until they all pause.
            waiting = true;
            waitIfSuspended();
            waiting = false;
           }
            tasks.clear();
       }
    }


    public void purgeFinishedTasks()
    {
        synchronized (this){
            // An empty list makes the loop park on its own, so no wait is needed then.
            if(!suspended && tasks.size() != 0)
            {
                waiting = true;
                waitIfSuspended();
                waiting = false;
            }
            // Walks backwards so that removals don't shift entries not yet visited; timers whose
            // isPaused returns false are removed, and paused ones stay.
            for(int i = tasks.size()-1; i >= 0;i--)
            {
                AbstractTimer timer = (AbstractTimer)tasks.get(i);
                if(!timer.isPaused())
                tasks.remove(timer);
            }
        }
    }

    private AnimationThread() {
        tasks = new ArrayList();
        pauseLock = new Object();
        resumeLock = new Object();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
