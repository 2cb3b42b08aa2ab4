import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Key/value settings kept in one file of the persistent storage; the name is the file name (8.3).
 */
public class SettingsFile
{
	/**
	 * Shared by every caller of forName, so two calls with one name get the same instance and see
	 * each other's changes.
	 */
	private static HashMap files = new HashMap();

	private String name;
	private Properties values = new Properties();

	/**
	 * One instance per name, read from its file on first use; null for a null name.
	 */
	public static SettingsFile forName(String name)
	{
		if (name == null)
			return null;
		SettingsFile file = (SettingsFile) files.get(name);
		if (file == null) {
			file = new SettingsFile(name);
			files.put(name, file);
		}
		return file;
	}

	private SettingsFile(String name)
	{
		this.name = name;
		// A missing file is not an error. A read failure is logged, and the instance starts empty.
		try {
			File file = PersistentStorage.getInstance().getFile(name);
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				try {
					values.load(in);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			Log.error("SettingsFile " + name + " not read: " + e);
		}
	}

	public String getValue(String key)
	{
		return values.getProperty(key);
	}

	public HashMap getValues()
	{
		// This is a copy, so changes to the returned map never reach the settings.
		return new HashMap(values);
	}

	/**
	 * Stores the entries (as strings) and writes the file.
	 */
	public void putAll(HashMap settings)
	{
		Iterator it = settings.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// String.valueOf turns a null key or value into the string "null".
			values.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		try {
			// Every held value is written, not only the new ones. If the write fails, the new
			// values are still kept in memory.
			FileOutputStream out = new FileOutputStream(PersistentStorage.getInstance().getFile(name));
			try {
				values.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.error("SettingsFile " + name + " not written: " + e);
		}
	}

	/**
	 * Forgets the settings and deletes the file.
	 */
	public void delete2()
	{
		// The values are cleared first, so this instance is empty even if deleting fails. It stays
		// cached, and a later putAll writes a new file.
		values.clear();
		try {
			File file = PersistentStorage.getInstance().getFile(name);
			if (file.exists())
				file.delete();
		} catch (Exception e) {
			Log.error("SettingsFile " + name + " not deleted: " + e);
		}
	}
}
