/*
 * Runs a list of ItemBindings in order and hands all of their animation tasks to one timer.
 * Subclasses fill children and reset it through onReset.
 */
import java.util.ArrayList;

public abstract class Stage {
	protected MenuContext owner;
	protected ArrayList children = new ArrayList();
	protected AbstractTimer output;
	
	public MenuContext getOwner() {
		return owner;
	}

	public AbstractTimer getOutput() {
		return output;
	}

	public void setOutput(AbstractTimer output) {
		this.output = output;
	}

	public void addTimer(AbstractTimer output) {
		setOutput(output);
	}

	/**
	 * The owner context holds the stage settings (e.g. TIMER_DURATION) and the layout that
	 * supplies bundles.
	 */
	public MenuContext getConfig() {
		return owner;
	}

	public MenuContext getStateSource() {
		return owner;
	}

	public Stage(MenuContext owner) {
		this.owner = owner;
	}
	
	public boolean execute(ConfigBundle config, MenuContext context, Menu owner) throws CloneNotSupportedException {
		ArrayList items = new ArrayList();
		long start = 0;
		for(int i = 0; i < children.size(); i++) {
			ItemBinding binding = (ItemBinding)children.get(i);
			
			// A FLAG_LAST_VALUE binding starts at the latest end time of the bindings before it.
			// FLAG_NO_STATE_UPDATE keeps the binding's own start time; otherwise the binding
			// starts at 0.
			if(binding.getBehaviour().hasFlag(StyleFlags.FLAG_LAST_VALUE)) {
				binding.setStartTime(start);
			} else if (!binding.getBehaviour().hasFlag(StyleFlags.FLAG_NO_STATE_UPDATE)) {
				binding.setStartTime(0);
			}
			
			items.addAll(binding.generate(config, owner));
			// Keeps the latest end time; for example, ends of 150 and then 80 leave start at 150.
			if(start < binding.getStartTime())
				start = binding.getStartTime();
		}
		// output must be set before execute, and all tasks reach it in one call.
		output.addAllConditions(items);
		return true;
	}
	
	public final void reset() {
		// Children are cleared before onReset so that the subclass can fill them again.
		children.clear();
		onReset();
	}

	public void prepare() {
		reset();
	}

	public void initialize() {
		reset();
	}

	public boolean configure(ConfigBundle config, MenuContext context, Menu owner) throws CloneNotSupportedException {
		return execute(config, context, owner);
	}
	
	protected abstract void onReset();
}
