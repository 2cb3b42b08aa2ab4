/**
 * Plain holder for playback options, with scale and opacity defaulting to 1.0 and position to 0,0.
 */
public class PlaybackInfo implements ContentItem
{
	public boolean TrickPlayFlag;
	public String MovieStartTC;
	
	public String  PlaylistName;
	public int defaultPosX = 0;
	public int defaultPosY = 0;

	public float defaultScale = (float)1.0;	// 1.0 indicates 1:1 scale

	public float defaultOpacity = (float)1.0;
	public SubtitleEvent[] GFXEventInfos;
}
