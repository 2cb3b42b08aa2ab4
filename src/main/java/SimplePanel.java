/**
 * Shows or hides two optional labels supplied through setLabelA and setLabelB. Event 1051 attaches
 * each non-null label that is not yet attached and makes it visible. Event 1052 hides each
 * non-null label without detaching it. Both paths then refresh through EventDispatcher, and
 * execute returns true for every event type.
 */
class SimplePanel extends Behavior {

	private int priority = 0;

	private BaseComponent2 labelA; 
	private BaseComponent2 labelB ;

	public SimplePanel() {
	}

	public int getPriority() {
		return priority;
	}

	public boolean execute(Event event) {
		if (event.getEventType() == 1051) {
			TimedEntry data = (TimedEntry) event.getSource();
			if (labelA != null) {
				if (!labelA.isAttached()) {
					labelA.attach();
				}
				labelA.setVisible(true);
			} 

			if (labelB != null) {
				if (!labelB.isAttached()) {
					labelB.attach();
				}
				labelB.setVisible(true);

			} 

			EventDispatcher.getInstance().refresh();
		}

		else if (event.getEventType() == 1052) {
			if (labelA != null) {
				labelA.setVisible(false); 
			}

			if (labelB != null) {
				labelB.setVisible(false); 
			}

			EventDispatcher.getInstance().refresh();

		}

		return true;

	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setLabelA(BaseComponent2 labelA) {
		this.labelA = labelA;
	}

	public void setLabelB(BaseComponent2 labelB) {
		this.labelB = labelB;
	}

}
