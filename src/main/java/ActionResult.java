/**
 * The server's answer to an action or page request: its status and message.
 */
public class ActionResult extends ResponseBase
{
}
