/**
 * Abstract checked exception with no members of its own; only subclasses can be instantiated.
 */
public abstract class TrailerException extends Exception {
}
