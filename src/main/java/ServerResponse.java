/**
 * Server response data
 */
public class ServerResponse implements ContentItem {
	
	public float version;
	
	public int buversion;
	
	/**
	 * Request status
	 */
	public String status;
	
	/**
	 * Server cookie
	 */
	public String cookie;

	/**
	 * Parsed response field.
	 */
	public int titlejump;
	
	/**
	 * Trailer list
	 */
	public TrailerList trailers;
}
