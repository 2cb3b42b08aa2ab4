import java.util.Comparator;
import java.util.HashMap;

/**
 * Compares Buttons after their scene time
 */
public class SceneTimeComparator implements Comparator
{
    public int compare( Object a, Object b )
    {
        Button s1 = (Button)a;
        Button s2 = (Button)b;
        HashMap xinfo1 = s1.getExtraInfo();
        HashMap xinfo2 = s2.getExtraInfo();
        long t1 = ((Long)xinfo1.get("SCENE_TIME")).longValue();
        long t2 = ((Long)xinfo2.get("SCENE_TIME")).longValue();

        // Orders later scene times first; equal times return 0. Each button needs a Long
        // under SCENE_TIME.
        if (t1 < t2) return 1;
        else if (t1 > t2) return -1;
        else return 0;
    }
}
