/**
 * Holds a file name, method name, line number and column.
 */
public class SourcePosition implements LineInfo {
	/**
	 * Leaves both names null and line and column at 0 until the setters run.
	 */
	public SourcePosition() {
	}

	/**
	 * Copies all four values from any LineInfo through the setters; a null rhs throws
	 * NullPointerException on the first call.
	 */
	public SourcePosition(LineInfo rhs) {
		setFileName(rhs.getFileName());
		setMethodName(rhs.getMethodName());
		setLineNumber(rhs.getLineNumber());
		setColumn(rhs.getColumn());
	}

	public String getFileName() {
		return fname;
	}

	public String getMethodName() {
		return mname;
	}

	public int getLineNumber() {
		return ln;
	}

	public int getColumn() {
		return col;
	}

	public void setFileName(String v) {
		fname = v;
	}

	public void setMethodName(String v) {
		mname = v;
	}

	public void setLineNumber(int v) {
		ln = v;
	}

	public void setColumn(int v) {
		col = v;
	}

	private String fname;
	private String mname;
	private int ln;
	private int col;
}
