/**
 * Content item holding a public key string and a value string.
 */
public class KeyValuePair3 implements ContentItem
{
	public String key;
	public String value;

	public KeyValuePair3()
	{

	}
}
