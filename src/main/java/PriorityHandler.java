/**
 * Behavior at priority 1000 whose execute returns false; filters become conditions.
 */
public class PriorityHandler extends Behavior
{
	public PriorityHandler()
	{
		priority = 1000;
	}

	public boolean execute(Event event)
	{
		return false;
	}

	public void addFilter(Condition filter)
	{
		addCondition(filter);
	}
}
