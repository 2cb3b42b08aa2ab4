/**
 * Behavior that plays PlayTitle.BINDED_TITLE through Environment and always reports true.
 */
public class ShowBindedTitleAction extends Behavior
{

	@Override
	public boolean execute(Event e)
	{
		Environment.playTitle(PlayTitle.BINDED_TITLE);
		return true;
	}
}
