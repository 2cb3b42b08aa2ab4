/** Represents an object by which a value is supplied at runtime 
 */
public interface ValueSource
{
    Object getValue();
}
