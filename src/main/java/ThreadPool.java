import java.util.ArrayList;

/**
 * Thread Pooling class, keeps finished worker threads idle so that they can
 * serve later jobs.
 */
public class ThreadPool {

    /**
     * Active Threads, threads that are still have a job to do
     */
    private ArrayList activeThreads = new ArrayList();

    /**
     * Idle Threads, thread that finished its work & waiting to serve other
     * requests
     */
    private ArrayList idleThreads = new ArrayList();

    /**
     * Singleton Pool instance
     */
    private static ThreadPool instance = new ThreadPool();

    /**
     * Private Constructor, only the singleton pool is created.
     */
    private ThreadPool() {
    }

    /**
     * This method will be called to destroy the pool and break any existing
     * thread in the pool
     */
    public static void destroy() {
        // Interrupts threads but keeps the singleton and its lists, so start still works
        // afterwards.
        if (instance != null) {
            instance.interruptAll();
        }
    }

    /**
     * This method will call interrupt() function on all the created threads
     * (Called by the destroy() method)
     */
    private void interruptAll() {
        // Both lists are guarded by the idleThreads lock.
        synchronized (idleThreads) {
            if (idleThreads != null) {
                for (int i = (idleThreads.size() - 1); i >= 0; i--) {
                    // A failure on one thread is printed and the loop goes on to the rest.
                    try {
                        ((PooledThread) idleThreads.get(i)).interrupt();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            if (activeThreads != null) {
                for (int i = (activeThreads.size() - 1); i >= 0; i--) {
                    try {
                        ((PooledThread) activeThreads.get(i)).interrupt();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Start the Thread with priority 5.
     * 
     * @param thingy - Job to be executed.
     * @param name - Thread name.
     */
    public static void start(EventSource thingy, String name) {
        instance.startWorker(thingy, name, 5);
    }

    /**
     * Start the Thread.
     * 
     * @param thingy - Job to be executed.
     * @param name - Thread name.
     * @param priority - Thread priority.
     */
    public static void start(EventSource thingy, String name, int priority) {
        instance.startWorker(thingy, name, priority);
    }

    /**
     * Entry point to start the job.
     * 
     * @param job - Job to be executed.
     * @param name - Thread name.
     * @param priority - Thread priority.
     */
    private void startWorker(EventSource job, String name, int priority) {
        PooledThread thread = null;
        synchronized (idleThreads) {
            if (idleThreads.size() > 0) {
                thread = (PooledThread) idleThreads.remove(0);
            } else {
                thread = new PooledThread(this, null);
                thread.start();
            }
            activeThreads.add(thread);
            thread.setName(name);
            // The job is assigned before the priority is set, all under the lock.
            thread.assign(job);
            thread.setPriority(priority);
        }
    }

    /**
     * Returns the live list; callers must hold the idleThreads lock while changing it.
     */
    static ArrayList idleThreadsOf(ThreadPool pool) {
        return pool.idleThreads;
    }

    static ArrayList activeThreadsOf(ThreadPool pool) {
        return pool.activeThreads;
    }
}
