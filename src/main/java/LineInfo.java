/**
 * Position information of a parsed line.
 */
public interface LineInfo {

	String getFileName();

	String getMethodName();

	int getLineNumber();

	int getColumn();
}
