/**
 * Single-method callback that maps one float value to another.
 */
public interface FloatFunction {
    float apply(float f);
}
