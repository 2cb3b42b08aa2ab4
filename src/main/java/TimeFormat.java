/**
 * Formats a time in whole seconds as hours, minutes and seconds, e.g. 3725 gives "1:02:05".
 */
public class TimeFormat
{
	public static String format(long seconds)
	{
		long h = seconds / 3600;
		long m = (seconds / 60) % 60;
		long s = seconds % 60;
		// Hours are neither padded nor capped: 90000 gives "25:00:00".
		return h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
	}
}
