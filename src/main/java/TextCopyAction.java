/**
 * Copies the text of a source text input field into a target text input
 * field.
 * 
 */
public class TextCopyAction extends Behavior {

	private String sourceKey;

	private String targetKey;

	private boolean clearSource = false;

	public boolean execute(Event event) {

		// An empty or unset key is treated as nothing to do and still reports success.
		if (sourceKey == null || sourceKey.length() == 0 || targetKey == null || targetKey.length() == 0)
			/*
			 * If the source or target are not set just return
			 */
			return successResult;
		ObjectRegistry or = ObjectRegistry.getInstance();

		StatefulGroup sg = (StatefulGroup) or.getObject(sourceKey);
		StatefulGroup tg = (StatefulGroup) or.getObject(targetKey);
		TextInputField tif = null;
		TextInputField sif = null;
		// check the type of the source is is an instaceof text input field
		if (sg instanceof TextInputField) {
			sif = (TextInputField) sg;
		} else {// if not it will be of type menu and the string will come
			// from the
			// current visible field
			sif = (TextInputField) ((Menu) sg).getSelectedChild();
		}
		// check for the type of the target
		if (tg instanceof TextInputField) {
			tif = (TextInputField) tg;
		} else {
			tif = (TextInputField) ((Menu) tg).getSelectedChild();
		}
		/*
		 * Copy the value of the source to the Target
		 */
		tif.setText(sif.getText());
		// The target is resized after its text changes so the copied text fits.
		tif.resizeToFit(false);
		
		// The source is cleared only after its text has been copied.
		if(this.clearSource){
			sif.setText("");
			sif.autoSize();
		}
		// flush the event Dispatcher
		EventDispatcher.getDispatcher().flush();
		return successResult;
	}

	/**
	 * @param sourceKey
	 *            The sourceKey to set.
	 */
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	/**
	 * @param targetKey
	 *            The targetKey to set.
	 */
	public void setTargetKey(String targetKey) {
		this.targetKey = targetKey;
	}

	/**
	 * @param clearSource
	 *            The clearSource to set.
	 */
	public void setClearSource(boolean clearSource) {
		this.clearSource = clearSource;
	}
}
