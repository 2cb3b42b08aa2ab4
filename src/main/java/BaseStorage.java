/*
 * Builds file locations inside a storage area at rootPath/orgId, with an extra AppID folder for
 * PersistentStorage or DiscID folder for BindingUnit when includeID is set. Every name is first
 * checked against 8.3 limits, then resolveFile forms the File and creates the base directory. Most
 * public accessors are thin aliases that end in resolveFile, getOrCreateFile or getFilePath.
 * getFilePath and openWriter call resolveFile for its checks and directory creation, then rebuild
 * the same directory string themselves. rootPath and orgId are never assigned in this class, so
 * they must hold values before any path method runs.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.bluray.storage.DataAreaInfo;
import org.bluray.storage.StorageManager;

public abstract class BaseStorage{

    protected String rootPath;
    protected String orgId;

    /**
     * Looked up once per instance, when the object is constructed.
     */
    protected StorageManager storageManager = StorageManager.getInstance();

    public abstract DataAreaInfo getDataAreaInfo();

    /**
     * Builds rootPath/orgId, plus the AppID folder for PersistentStorage or the DiscID folder
     * for BindingUnit when includeID is set. It creates the directories as a side effect, even
     * when the caller only asks a path or an existence check.
     */
    public File resolveFile(String name, boolean includeID) {
        // Runs before any path is built, so a bad name throws IllegalArgumentException before
        // mkdirs touches the disk. Only the last path component is checked: for "sub/ABC.TXT" the
        // check sees "ABC.TXT".
        validateName(new File(name));
        String path = rootPath + File.separator + orgId;
        // Example: with includeID true, a PersistentStorage resolves to rootPath/orgId/AppID and a
        // BindingUnit to rootPath/orgId/DiscID. Any other subclass stays at rootPath/orgId
        // whatever the flag is.
        if (includeID) {
            if (this instanceof PersistentStorage)
                path += File.separator + ProjectSettings.getInstance().AppID;
            else if (this instanceof BindingUnit)
                path += File.separator + ProjectSettings.getInstance().DiscID;
        }
        File pathFile = new File(path);

        // Only the base directory is made here. Folders inside name, as in "sub/ABC.TXT", are not,
        // which is why getOrCreateFile creates the parent again.
        pathFile.mkdirs();
        // Logs the separator plus the name, not the full path.
        Log.logInfo (File.separator+name);
        File file = new File(path, name);
        return file;
    }

    private void validateName(File file) {
        checkFileName(file);
    }

    // Enforces 8.3 file names
    private void checkFileName(File file) {
        String fileName = file.getName();
        if (fileName == null) {
            return;
        }

        // Dots split the name and are dropped, so empty parts vanish. "A..B" gives two tokens, and
        // ".TXT" gives one token, "TXT", which is checked as the base name.
        StringTokenizer st = new StringTokenizer(fileName,".",false);
        int i = 0;
        while(st.hasMoreTokens()) {
            // Token 0 is the base name, token 1 the extension, and any third token is rejected.
            // Example: "READMEFILE.TXT" fails on a 10-character base, "DATA.JSON" on a 4-character
            // extension, and "A.B.C" on its third part.
            if (i == 0) {
                String FileroName = st.nextToken();
                if (FileroName.length() > 8) {
                    throw new IllegalArgumentException("Filename length should be less than or equal"
                            + " 8 characters");
                }
            } else if (i == 1) {
                String FileExtensionName = st.nextToken();
                if (FileExtensionName.length() > 3) {
                    throw new IllegalArgumentException("Extension length should be less than or equal"
                            + " 3 characters");
                }
            } else {
                throw new IllegalArgumentException("Illegal filename");
            }
            i++;
        }
    }

    public File getOrCreateFile(String name, boolean includeID) {
        File file = resolveFile(name, includeID);
        // A file that already exists is returned as it is; nothing is truncated.
        if (!file.exists()){
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                Log.logInfo("Create File Exception: " + e.toString());
                e.printStackTrace();
            }
        }

        return file;
    }

    public FileWriter openWriter(String name, boolean includeID, boolean append)
    throws IOException {
        File file = resolveFile(name, includeID);

        // Repeats resolveFile's directory logic. The earlier resolveFile call has already
        // validated the name and created the directory before FileWriter opens the file.
        String path = rootPath + File.separator + orgId;
        if (includeID) {
            if (this instanceof PersistentStorage)
                path += File.separator + ProjectSettings.getInstance().AppID;
            else if (this instanceof BindingUnit)
                path += File.separator + ProjectSettings.getInstance().DiscID;
        }
        Log.logInfo (path);
        // With append true, writes go to the end of an existing file; with false, the file is
        // overwritten.
        return new FileWriter(path + File.separator + name, append);
    }

    public File getFile(String name){
        return resolveFile(name, true);
    }

    public File getFile(String name, boolean includeID) {
        return resolveFile(name, includeID);
    }

    /**
     * The one-argument overloads here and below reach getFile(name), so includeID defaults to
     * true.
     */
    public File resolveFile(String name) {
        return getFile(name);
    }

    public File fileAt(String name) {
        return getFile(name);
    }

    public File fileAt(String name, boolean includeID) {
        return resolveFile(name, includeID);
    }

    public File findFile(String name) {
        return getFile(name);
    }

    public File getFolder(String name, boolean includeID) {
        return resolveFile(name, includeID);
    }

    public File createFile(String name, boolean includeID) {
        return getOrCreateFile(name, includeID);
    }

    public String getPath(String name, boolean includeID) {
        return getFilePath(name, includeID);
    }

    public String resolvePath(String name, boolean includeID) {
        return getFilePath(name, includeID);
    }

    public DataAreaInfo getRoot() {
        return getDataAreaInfo();
    }

    public String getFilePath(String name, boolean includeID){
        // Called for validation and directory creation. The string built below names the same
        // location as the File it returns.
        File file = resolveFile(name, includeID);

        String path = rootPath + File.separator + orgId;
        if (includeID) {
            if (this instanceof PersistentStorage)
                path += File.separator + ProjectSettings.getInstance().AppID;
            else if (this instanceof BindingUnit)
                path += File.separator + ProjectSettings.getInstance().DiscID;
        }
        Log.logInfo (path);
        path += File.separator + name;

        return path;
    }

    /**
     * Unlike the other path methods, this does not validate a name or create any directory.
     */
    public String getBasePath(boolean includeID) {
        String path = rootPath + File.separator + orgId;
        if (includeID) {
            if (this instanceof PersistentStorage)
                path += File.separator + ProjectSettings.getInstance().AppID;
            else if (this instanceof BindingUnit)
                path += File.separator + ProjectSettings.getInstance().DiscID;
        }

        return path;
    }

    public boolean fileExists(String name, boolean includeID){
        // File.exists is also true for a directory, so a name that resolves to a folder counts as
        // present.
        return resolveFile(name, includeID).exists();
    }
}
