import java.util.ArrayList;

/**
 * A worker of the ThreadPool: runs the jobs assigned to it one after the other, and between jobs
 * waits in the pool's idle list. An interrupt while it waits ends the thread.
 */
class PooledThread extends Thread {

    final ThreadPool pool;

    private EventSource job;

    private PooledThread(ThreadPool pool) {
        this.pool = pool;
    }

    /**
     * The second argument is not used; same as the private constructor.
     */
    PooledThread(ThreadPool pool, PooledThread unused) {
        this(pool);
    }

    /**
     * Gives this thread its next job and wakes it.
     */
    synchronized void assign(EventSource job) {
        this.job = job;
        notifyAll();
    }

    public void run() {
        while (true) {
            EventSource current;
            synchronized (this) {
                // A loop, so a wake-up without a job waits again.
                while (job == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The job runs outside the lock, so assign is not blocked while it runs.
                current = job;
            }
            try {
                current.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Back to the idle list, under the lock ThreadPool takes the threads with.
            ArrayList idle = ThreadPool.idleThreadsOf(pool);
            synchronized (idle) {
                synchronized (this) {
                    // Cleared before the thread rejoins the idle list, so an idle thread never
                    // holds a finished job.
                    job = null;
                }
                ThreadPool.activeThreadsOf(pool).remove(this);
                idle.add(this);
            }
        }
    }
}
