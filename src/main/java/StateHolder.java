/**
 * One frame definition of an ItemBinding; the fields are public and written directly by callers.
 */
class StateHolder {
	public int [] positions;
	public int count;
	public long timestamp;
	public int [] indices;
	public Scaler status;
	final ItemBinding validator;

	private StateHolder(ItemBinding validator) {
		this.validator = validator;
	}

	/**
	 * The second argument is ignored.
	 */
	StateHolder(ItemBinding validator, StateHolder unused) {
		this(validator);
	}

}
