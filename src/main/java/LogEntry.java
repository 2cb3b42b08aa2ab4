/**
 * Plain holder for one log record: level, message, source scope, arguments, target.
 */
class LogEntry {
	int level;
	String message;
	Scope source;
	Object[] args;
	IntHashMap target;
}
