import java.awt.Dimension;

/**
 * Standard and high definition video sizes.
 */
public class VideoSizes {
	/**
	 * Width by height in pixels.
	 */
	public static final Dimension SD_SIZE = new Dimension(720, 480);
	public static final Dimension HD_SIZE = new Dimension(1920, 1080);
}
