import java.util.ArrayList;

public class ReorderListener implements EventFilter
{
	private ArrayList items = new ArrayList();
	@Override
	public void onEvent(Event event, ActionContext context)
	{
		// Event type 1012 is the one SceneNavigator dispatches with an "ID" entry naming the
		// selected menu.
		if(event.getEventType()==1012){
			ArrayList list = context.getPendingEvents();
			for(int i=list.size()-1; i>=0; i--){
				// Every pending event is checked in place. Only a tracked event whose
				// ID matches the source is moved to the end, and then scanning stops.
				Event e = (Event)list.get(i);
				if(items.contains(e)){
					String key = ((String)(e.getExtraInfo().get("ID")));
					String source = event.getSource().getIdentification().getID();
					if(key.equals(source)){
						list.remove(i);
						list.add(e);
						context.setPendingEvents(list);
						return;
					}
				}
			}
		}
	}

	public void track(Event event)
	{
		items.add(event);
	}
}
