/**
 * How a component is drawn: DIRECT paints straight onto the target, CACHED draws an offscreen image
 * of its subtree that is rebuilt only when needed, CACHED_CHILD is a node under a CACHED ancestor
 * and is painted into that ancestor's image.
 */
public class RenderMode
{
    /**
     * Plain int constants; the three values must stay distinct.
     */
    public static final int DIRECT = 0;
    public static final int CACHED = 1;
    public static final int CACHED_CHILD = 2;
}
