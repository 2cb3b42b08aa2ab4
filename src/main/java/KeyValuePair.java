/**
 * Content item that holds one public key string and its value string.
 */
public class KeyValuePair implements ContentItem {
	public String key;
	public String value;
}
