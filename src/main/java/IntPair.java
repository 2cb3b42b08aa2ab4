/**
 * Mutable holder for two int values set at construction.
 */
public class IntPair
{
	public int first, second;

	public IntPair(int i, int j)
	{
		first = i;
		second = j;
	}
}
