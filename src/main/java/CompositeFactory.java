import java.awt.AlphaComposite;
import java.awt.Composite;

/**
 * Builds the composites components are drawn with.
 */
public class CompositeFactory
{
    private static final Composite OPAQUE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F);

    /**
     * A source-over composite with the given alpha; values outside 0..1 are taken as the nearest
     * end.
     */
    public static Composite create(float alpha)
    {
        // Alpha 1 and above share a single opaque instance.
        if (alpha >= 1.0F)
            return OPAQUE;
        // Clamped, because AlphaComposite.getInstance rejects a negative alpha.
        if (alpha <= 0.0F)
            alpha = 0.0F;
        return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
    }
}
