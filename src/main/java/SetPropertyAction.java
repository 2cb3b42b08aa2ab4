/**
 * Applies the named state change to a registered StatefulGroup, or to a Menu's active group
 * instead, then refreshes the dispatcher.
 */
public class SetPropertyAction extends Behavior
{
	private String objectId;
	private String propertyName;

	@Override
	public boolean execute(Event e)
	{
		StatefulGroup sg = (StatefulGroup)(ObjectRegistry.getInstance().getObject(objectId));
		if(sg instanceof Menu){
			sg = ((Menu)sg).getActiveGroup();
		}
		// Skips the change, and the refresh, when the lookup or the active group is null.
		if(sg!=null){
			sg.changeState(propertyName, false);
			EventDispatcher.getInstance().refresh();
		}
		return successResult;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public void setPropertyName(String propertyName)
	{
		this.propertyName = propertyName;
	}

}
