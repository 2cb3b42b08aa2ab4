/*
 * Subtitle event whose timing, position, scale and opacity are public fields; the TimeRange
 * getters return InTime and OutTime directly.
 */
import java.util.HashMap;

public class SubtitleEvent implements TimeRange, ContentItem {
    /**
     * The numeric fields all start at -1, so a getter returns -1 until a value is assigned.
     */
    public long InTime = -1;
    public long OutTime= -1;
    public String In_TimeCode;
    public String Out_TimeCode;
    public int Xpos = -1;
    public int Ypos = -1;
    public float Scale = -1.0f;
    public float Opacity = -1.0f;
    public SubtitleEvent[] SubGFXEvents;

    private HashMap mExtraInfo = new HashMap();

    private Identification mID = new Identification();

    public long getInTime(){
      return InTime;
    }
    public long getOutTime(){
      return OutTime;
    }

    public HashMap getExtraInfo() {
      return mExtraInfo;
    }

    public Identification getIdentification() {
      return mID;
    }
  }
