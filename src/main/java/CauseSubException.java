/**
 * Package-private CauseException that needs a message and can wrap a cause.
 */
class CauseSubException extends CauseException {

	static final long serialVersionUID = 1L;

	CauseSubException(String msg) {
	super(msg);
    }

    CauseSubException(String msg, Exception cause) {
	super(msg, cause);
    }
}
