/**
 * Fields shared by every response; subclasses add their own data.
 */
public abstract class ResponseBase implements ContentItem
{
    /** response field: protocol version */
    public int protocol_version;

    /** response field: whether the request has been accepted */
    public boolean status;
        public int extended_status;
        public String message;
}
