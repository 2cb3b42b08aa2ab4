/***************************************************************************
**
** Adds some nesting functionality to exception classes.
**
***************************************************************************/
public class CauseException extends Exception {

    /** cause */
    private Exception cause;

    /**
    *
    * Constructs a new exception that does not lead to a cause.
    *
    */
    public CauseException() {
        super();
        cause = null;
    }

    /**
    *
    * Constructs a new exception with the specific detail message 
    * that does not lead to a cause.
    *
    * @param msg Exception message.
    *
    */
    public CauseException(String msg) {
        super(msg);
        cause = null;
    }

    /**
    *
    * Constructs a new exception with a specific cause 
    * without specific detail message.
    *
    * @param e Cause of error.
    *
    */
    public CauseException(Exception e) {
        super();
        cause = e;
    }

    /**
    *
    * Constructs a new exception with the specific detail message 
    * and with a specific cause.
    *
    * @param msg Exception message.
    * @param e Cause of error.
    *
    */
    public CauseException(String msg, Exception e) {
        super(msg);
        cause = e;
    }

    /**
    *
    * Returns error message of exception.
    *
    * @return Error message.
    *
    */
    public String getMessage() {
        String msg = super.getMessage();
        // With no message of its own, the cause's message is used.
        if ((msg == null) && (cause != null)) {
            return cause.getMessage();
        }
        return msg;
    }

    /**
    *
    * Returns cause of this exception.
    *
    * @return Cause of this exception or null if no cause is assigned.
    *
    */
    public Exception getException() {
        return cause;
    }

    /**
    *
    * Returns a short description of this exception.
    *
    * @return Short description of this exception.
    *
    */
    public String toString() {
        // A present cause replaces this exception's own description entirely.
        if (cause != null) {
            return cause.toString();
        }
        else {
            return super.toString();
        }
    }
}
