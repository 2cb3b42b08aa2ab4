/**
 * Marker for the classes that hold input codes (see InputCodes).
 */
public interface InputConstants {
}
