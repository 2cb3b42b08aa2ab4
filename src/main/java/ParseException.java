/**
 * Checked exception that carries only a message about a parse failure.
 */
public class ParseException
extends Exception
{

		public ParseException (String msg)
		{
			super (msg);
		}
}
