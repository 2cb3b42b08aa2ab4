/**
 * Plain content item holding a position and a size in public integer fields.
 */
public class Rect implements ContentItem{

    public int height;
    public int width;
    public int x;
    public int y;
}
