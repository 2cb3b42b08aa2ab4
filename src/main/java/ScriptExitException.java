/**
 * Unchecked exception type with no fields or constructors of its own.
 */
class ScriptExitException extends RuntimeException {
}
