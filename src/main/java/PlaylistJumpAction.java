import java.util.ArrayList;

/**
 * Selects a specific state (Symbolic action or trigger&toggle label name)
 */
public class PlaylistJumpAction extends Behavior {

	private String label;

	private int offset = 0;

	private boolean replaceMode = false;

	private boolean useNamedTarget;

	/**
	 * enable the named target
	 * @param b
	 */
	public void setNamedMode(boolean b) {
		if (b) {
			enableNamed();
		} else {
			disableNamed();
		}
	}

	private boolean prependMode = false;

	private boolean relative = false;

	/**
	 * Defaults to naming by the event source's ID rather than the current menu view.
	 */
	private boolean useCurrent = true;

	public boolean execute(Event arg0) {

		if (label != null) {
			if (relative) {
				// The target index is the menu count plus the offset, e.g. 3 menus with offset -1
				// gives index 2.
				int newMenuIndex = ScopeManager.getSystemScope().menuCount()
						+ offset;
				Menu target = ScopeManager.getSystemScope().getMenuViewAt(
						newMenuIndex);
				if (target != null) {
					StatefulGroup nButt = null;
					if (useNamedTarget) {
						String name = null;
						if (useCurrent) {
							name = arg0.getSource()
									.getIdentification().getID();
						} else {
							
							name = ScopeManager.getSystemScope().getMenuView()
									.getIdentification().getID();
						}
						nButt = null;
						// find the button whose "ID" extra info matches the name
						ArrayList baseComponents = target.getButtons();
						// Picks the first button whose "ID" extra info equals the name; if none
						// matches, nothing is applied.
						for (int i = 0; i < baseComponents.size(); i++) {
							Button candidate = (Button) baseComponents.get(i);
							String value = (String) candidate.getExtraInfo()
									.get("ID");
							if (value != null && value.equals(name)) {
								nButt = candidate;
								break;
							}
						}
					} else {
						nButt = target.getSelectedChild();
					}
					if (nButt != null) {
						applyTo(nButt);
					}
				}
			} else {
				// In non-relative mode, the source must be a StatefulGroup.
				if (arg0.getSource() != null) {
					applyTo((StatefulGroup) arg0.getSource());
				}
			}
		}

		return successResult;
	}


	private void applyTo(StatefulGroup group) {
		// replaceMode takes precedence over prependMode; with neither set, the state is changed
		// plainly.
		if (replaceMode ) {
			group.disableWithState(label);
		} else if (prependMode) {
			group.enableWithState(label);
		} else {
			group.changeState(label, false);
		}
		EventDispatcher.getInstance().refresh();
	}

	/**
	 * Sets the requested state action label
	 * @param label1
	 */
	public void setLabel(String label1) {
		this.label = label1;
	}

	public void enableNamed() {
		this.useNamedTarget = true;
	}

	public void disableNamed() {
		this.useNamedTarget = false;
	}

	/**
	 * Sets the offset added to the current menu count in relative mode
	 * @param offset1
	 */
	public void setOffset(int offset1) {
		this.offset = offset1;
	}

	/**
	 * Determines target menu by relative offset (else uses the event source)
	 * @param relative1
	 */
	public void setRelative(boolean relative1) {
		this.relative = relative1;
	}

	/**
	 * Performs state replacement
	 * @param replaceMode1
	 */
	public void setReplaceMode(boolean replaceMode1) {
		this.replaceMode = replaceMode1;
	}

	/**
	 * Performs label prepend
	 * @param prependMode1
	 */
	public void setPrependMode(boolean prependMode1) {
		this.prependMode = prependMode1;
	}

	/**
	 * Is used to wire the current clicked button - otherwise, selected one
	 * @param useCurrent1
	 */
	public void setUseCurrent(boolean useCurrent1) {
		this.useCurrent = useCurrent1;
	}

	
}
