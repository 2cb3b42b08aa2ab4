/*
 * Orders TimeRange objects by ascending in-time for the TimeSyncHandler passed in.
 */
import java.util.Comparator;

class InTimeComparator implements Comparator
{
	final TimeSyncHandler owner;

	InTimeComparator(TimeSyncHandler timeSync)
	{
		owner = timeSync;
	}

	public int compare(Object left, Object right)
	{
		TimeRange l = (TimeRange) left, r = (TimeRange) right;
		long val = l.getInTime() - r.getInTime();
		// Same in-time: equal ranges give 0, and any other pair gives 1.
		if(val == 0)
		{
			if(l.equals(r))
				return 0;
			return 1;
		}
		if(val > 0)
			return 1;
		return -1;
	}
}
