/**
 * The BD-Live update of the disc, on OK of a button of the group BDLIVE_UPDATE: BindingManager
 * checks the disc's binding status (kept as its binding state); a disc not bound yet for which
 * the server has an update downloads it into the binding unit, with its checksums, and asks for
 * the binding. A disc bound before, or now, goes on to ShowBindedTitleAction, registered after
 * this behaviour on the same event; otherwise the event ends here.
 */
public class BDLiveUpdateAction extends Behavior
{
	public boolean execute(Event e)
	{
		Environment.initialize();
		BindingManager manager = BindingManager.getInstance();
		// The status is read again on every OK and stored before the checks below.
		manager.setBindingState(manager.getBindingStatus(PlayerConstants.BD_BOUND_FILE));
		Log.info("BD-Live binding status " + manager.getBindingState());
		// The && makes the binding request only follow a successful download.
		if (manager.getBindingState() == 7)
			return manager.downloadLatestVersion() && manager.requestBinding();
		// Every other state returns false.
		return manager.getBindingState() == 2 || manager.getBindingState() == 3;
	}
}
