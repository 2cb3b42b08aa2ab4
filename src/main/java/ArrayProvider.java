/**
 * Single-method contract for objects that hand out their values as an array.
 */
public interface ArrayProvider
{
	public Object[] getValues();
}
