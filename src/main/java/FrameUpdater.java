/**
 * Contract for objects advanced by a timestamp and returning an int status.
 */
public interface FrameUpdater {
	int update(long timeStamp);

}
