/**
 * Timer whose time advances in fixed steps: getCurrentTime adds one interval to a running total
 * once at least an interval has passed since the last step, and returns -1 otherwise.
 */
public class TimeTicker extends AbstractTimer
{

	private long total = 0;
	private long lastTime = -1;
	
	private long interval = -1;

	// Returns the accumulated time once an interval has passed, else -1
	protected long getCurrentTime()
	{
		long now = Clock2.getInstance().getTime();
		long diff = now - lastTime;
		if(diff >= interval)
		{
			lastTime = now;
			total += interval;
			return total;
		}
		else
			return -1;
	}

	public TimeTicker(long interval)
	{
		this.interval = interval;
		startTime = 0;
		elapsed = 0;
		
	}

	public void addAnimation(AnimationTask task)
	{
		addCondition(task);
	}
}
