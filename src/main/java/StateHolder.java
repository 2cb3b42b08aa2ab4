/**
 * Mutable state tied to one Validator; the fields are public and written directly by callers.
 */
class StateHolder {
	public int [] positions;
	public int count;
	public long timestamp;
	public int [] indices;
	public ValidationStatus status;
	final Validator validator;

	private StateHolder(Validator validator) {
		this.validator = validator;
	}

	/**
	 * The second argument is ignored.
	 */
	StateHolder(Validator validator, StateHolder unused) {
		this(validator);
	}

}
