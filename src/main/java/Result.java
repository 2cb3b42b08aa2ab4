/**
 * Receives log output from a context: messages with two scopes, status codes, errors and flags.
 */
public interface Result {
	void logMessage(Context context, Scope scope1, Scope scope2, Object args[]);
	
	void logCode(Context source, int status);
	
	void logError(Context source, Throwable Exception);
	 
	void logFlag(Context source, boolean isEnabled, Object obj);
}
