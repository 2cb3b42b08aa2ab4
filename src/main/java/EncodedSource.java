/**
 * Source described by path, name, MIME type, encoding and description; only the path and name can
 * be set.
 */
public interface EncodedSource extends ScriptValue2{

	public String getPath();

	public String getName();

	public String getMimeType();

	public String getEncoding();

	public void setPath(String str);

	public String getDescription();

	public void setName(String newName);

}
