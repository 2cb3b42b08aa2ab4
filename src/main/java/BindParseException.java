/**
 * Subtype of CauseException that carries an optional message and adds no state of its own.
 */
public class BindParseException extends CauseException 
{
	public BindParseException(){}
	public BindParseException(String msg){super(msg);}

}
