import java.io.StreamTokenizer;
import java.io.StringReader;

public class TimeUtil 
{
	
	/**
	 * Converts a time stamp into seconds. Frames are rounded to whole seconds.
	 * The result is multiplied by timeScale / 1000 unless the fps is 30 and frames are dropped.
	 * @param hour :					the hours of the time stamp
	 * @param minute :					the minutes of the time stamp
	 * @param sec :						the seconds of the time stamp
	 * @param frame :					the frame number of the time stamp
	 * @param fps :						the fps of the video track
	 * @param timeScale :				the time scale may be used to calculate other time units like milliseconds
	 * @param isFramesDropped :			if there are dropped frames and the fps is 30 the time scale is not applied
	 * @return the computed time
	 */
	public static float computeTime(int hour, int minute, int sec, int frame, int fps, int timeScale, boolean isFramesDropped)
	{
		// Hours and minutes are folded into minutes and then scaled to seconds, for example
		// 1:02:03 gives 3723.
		float nowTime = (hour * 60) + minute;
		nowTime *= 60;
		nowTime += sec;
		if(frame != 0)
		{
			// Frames round to whole seconds: 13 frames at 30 fps gives 0, and 15 frames gives 1.
			// An fps of 0 gives Infinity or NaN.
			nowTime += Math.round(frame / (float)fps);
		}
		
		// Scaling is skipped only for 30 fps with dropped frames; the result then stays in
		// seconds. For example a timeScale of 1000 multiplies by 1.
		if(fps == 30 && !isFramesDropped || fps != 30)
		{
			nowTime *= timeScale / 1000.0f;
		}
		return nowTime;
	}
	
	/**
	 * Parses a time string of hours, minutes, seconds and frames, for example
	 * 00:00:59;13, and converts it with computeTime.
	 * @param s_Time
	 * @param fps
	 * @param timeScale
	 * @param isFramesDropped
	 * @return the computed time
	 */
	public static float parseTime(String s_Time, int fps, int timeScale, boolean isFramesDropped)
	{
		int hour = 0, minute = 0, sec = 0, frame = 0;
		StringReader reader = new StringReader(s_Time);
		StreamTokenizer str = new StreamTokenizer(reader);
		// Each pair of nextToken calls reads a number and then the separator after it; nval keeps
		// the number across the separator, so "00:00:59;13" gives 0, 0, 59 and 13. On failure the
		// values read so far are kept.
		try 
		{
			//hours
			str.nextToken();
			str.nextToken();
			hour = (int) str.nval;
			//minutes
			str.nextToken();
			str.nextToken();
			minute = (int) str.nval;
			//seconds
			str.nextToken();
			str.nextToken();
			sec = (int) str.nval;
			//frames
			str.nextToken();
			str.nextToken();
			frame = (int) str.nval;
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return computeTime(hour, minute, sec, frame, fps, timeScale, isFramesDropped);
	}
	
    // Helper method to get the time difference between two event timecodes.
	public static float timeDifference(String timeA, String timeB, int fps, int timeScale, boolean isFramesDropped)
	{
		return parseTime(timeA, fps, timeScale, isFramesDropped) - parseTime(timeB, fps, timeScale, isFramesDropped);
    }

    // Helper method to get the rounded time difference between two event timecodes.
	public static int roundedTimeDifference(String timeA, String timeB, int fps, int timeScale, boolean isFramesDropped)
	{
		// The difference is rounded once, after subtracting, and not per time.
		return Math.round(timeDifference(timeA, timeB, fps, timeScale, isFramesDropped));
    }

    // Get a difference between two times in seconds, which is a float and is rounded and returned as an int. 
	public static int roundedTimeOffset(String timeA, float timeB, int fps, int timeScale, boolean isFramesDropped)
	{
		return Math.round(timeOffset(timeA, timeB, fps, timeScale, isFramesDropped));
    }

    // Get a difference between two times in seconds, which is a float.
	public static float timeOffset(String timeA, float timeB, int fps, int timeScale, boolean isFramesDropped)
	{
		return parseTime(timeA, fps, timeScale, isFramesDropped) - timeB;
    }
}
