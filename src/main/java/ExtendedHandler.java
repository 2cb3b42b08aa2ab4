/**
 * Adds nothing to EmptyHandler; it only gives that behavior a type of its own.
 */
public class ExtendedHandler extends EmptyHandler 
{
}
