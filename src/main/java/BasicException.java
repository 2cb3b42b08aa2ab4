/***************************************************************************
****************************************************************************
***
*** Basic exception class.
***
***************************************************************************/
public class BasicException extends CauseException {

    /**
    *
    * Constructs a new BasicException without cause and detail message.
    *
    */
    public BasicException() {
        super();
    }

    /**
    *
    * Constructs a new BasicException with the specific detailed message.
    *
    * @param msg Exception message.
    *
    */
    public BasicException(String msg) {
        super(msg);
    }
}
