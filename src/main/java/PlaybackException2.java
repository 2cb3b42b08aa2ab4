/** 
 * Exception with an optional detail message.
 */

public class PlaybackException2 extends Exception {

    /**
     * Fixed serial version so serialized instances remain compatible.
     */
    static final long serialVersionUID = 1L;
  
    /**
    * Constructs a PlaybackException2 with no detail message.
    */
    public PlaybackException2() {
    	super();
    }

    /**
    * Constructs a PlaybackException2 with the specified detail message.
    *
    * @param pMessage  
    *                 the detail message
    */
    public PlaybackException2(String pMessage) {
        super(pMessage);
    }	
}
