/**
 * Stream entry that adds public video width and height fields.
 */
public class VideoInfo extends StreamEntry {

    public VideoInfo() {
    }


    public int VideoWidth;
    public int VideoHeight;


}
