/**
 * Polls the trailers progress every 100 ms until interrupted.
 */
public class ComputeThread implements EventSource
{
	public ComputeThread()
	{
	}

	@Override
	public void run() 
	{
		try 
		{
			while(true)
			{
				TrailersManager2.getInstance().getProgress();
				Thread.sleep(100);
			}
		} catch (InterruptedException e) 
		{
			// run() declares no checked exceptions, so the interrupt is rethrown unchecked.
			throw rethrow(e);
		}
	}

	public void start()
	{
		ThreadPool.start(this, "Test_Compute");
	}

	/**
	 * Throws the checked exception unchecked, so InterruptedException ends the worker thread.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
