/*
 * Plain holder for an enabled flag, priority, target group and item list.
 */
import java.util.List;

class ShowRequest
{
	public boolean enabled;
	public int priority;
	public StatefulGroup target;
	public List items;
}
