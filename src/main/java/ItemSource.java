/**
 * Pairs an Event item with the QuestState it came from; neither field changes after construction.
 */
public class ItemSource {

	private Event item;
	private QuestState source;

	public ItemSource(Event i, QuestState s) {
		item = i;
		source = s;
	}

	public Event getItem() {
		return item;
	}
	
	public QuestState getSource() {
		return source;
	}

}
