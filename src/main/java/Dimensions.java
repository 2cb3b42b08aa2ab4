/**
 * Scales kept as whole numbers: a scale s is stored as s * SCALE_BASE, so 1.0 is 1000.
 */
public class Dimensions
{
    public static final int SCALE_BASE = 1000;

    public static int encodeScale(float scale)
    {
        // Rounded to the nearest step: 1.5 gives 1500, 0.3333 gives 333.
        return Math.round(scale * SCALE_BASE);
    }

    public static float decodeScale(int value)
    {
        return ((float) value) / SCALE_BASE;
    }

    /**
     * Same encoding as encodeScale.
     */
    public static int scaleToRegion(float scale)
    {
        return encodeScale(scale);
    }

    public static float regionToScale(int value)
    {
        return decodeScale(value);
    }
}
