/*
 * Polls the trailers manager's progress every 100 ms, forever, on a pool thread.
 */
import lombok.SneakyThrows;

public class PollingThread implements EventSource
{
    @SneakyThrows
    public void run()
    {
        while(true)
        {
            TrailersManager3.getInstance().getProgress();
            Thread.sleep(100);
        }


    }

    public void start()
    {
        ThreadPool.start(this, "Test_Compute");
    }
}
