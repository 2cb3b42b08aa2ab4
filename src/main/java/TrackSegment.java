/**
 * Mutable record of a named segment with a position, start and end frames, and a label that only
 * setLabel fills in. The no-argument constructor gives position and frames of 0 and a null name
 * and label. Setters store their values exactly as given.
 */
public class TrackSegment
{
	private long position;
	private String name;
	private int startFrame;
	private int endFrame;
	private String label;

	public TrackSegment() {
		this(0,null,0,0);
	}

	public TrackSegment(long position, String name, int startFrame, int endFrame) {
		this.position = position;
		this.name = name;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public int getStartFrame() {
		return startFrame;
	}
	public String getLabel() {
		return label;
	}
	
	public void setStartFrame(int start) {
		this.startFrame = start;
	}
	
	public int getEndFrame() {
		return endFrame;
	}
	
	public void setEndFrame(int end) {
		this.endFrame = end;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
}
