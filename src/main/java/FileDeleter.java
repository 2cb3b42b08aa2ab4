import java.io.File;

/**
 * Deletes a folder with everything in it.
 */
public class FileDeleter
{
	/**
	 * Deletes the files and folders inside the given one, and the folder itself when deleteRoot is
	 * set; a plain file is deleted. Returns whether everything could be deleted.
	 */
	public static boolean delete(File file, boolean deleteRoot)
	{
		boolean ok = true;
		// Null for a plain file or an unreadable folder, so then only the file itself is tried.
		File[] children = file.listFiles();
		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
			{
				// A failure is noted, but the remaining children are still deleted.
				if (!delete(children[i], true))
					ok = false;
			}
		}
		if (deleteRoot || !file.isDirectory())
		{
			// A file that is already gone counts as success.
			if (file.exists() && !file.delete())
				ok = false;
		}
		return ok;
	}
}
