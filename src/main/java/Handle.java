/**
 * A snapshot of an object's state that can be stored and later given back to the object through
 * HandleHolder.setHandle.
 */
public interface Handle
{
}
