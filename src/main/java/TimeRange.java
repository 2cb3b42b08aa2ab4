/**
 * A playback control limited to the span between an in time and an out time.
 */
public interface TimeRange extends PlaybackControl2 {

	/**
	 * Retrieve the time at which play list begins
	 * 
	 * @return location of beginning of PlayList
	 */
	public long getInTime();

	/**
	 * Retrieve the time at which play list ends
	 * 
	 * @return location of end of the PlayList
	 */
	public long getOutTime();

}
