/**
 * Checked exception with an optional message and no state of its own.
 */
public class AppException2 extends Exception
{
	static final long serialVersionUID = 1L;

	public AppException2()
    {
        super();
    }

    public AppException2(String message)
    {
        super(message);
    }
}
