/**
 * A job for a pooled thread: ThreadPool.start hands it to a PooledThread, which calls run once.
 */
public interface EventSource {

    /**
     * Runs on the pooled thread, not on the thread that called ThreadPool.start.
     */
    public void run();

}
