/**
 * Receives text and character runs, start, pause and resume notices, and error and warning
 * messages.
 */
public interface TextListener {
	void onText(String data, String text, String tag);

	void onStart();

	void onError(String message);

	void onWarning(String message);

	void onPause();

	void onResume();
	
	void onChars(char chars[], int start, int length);
}
