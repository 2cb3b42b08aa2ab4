/*
 * Keeps one shared set of disc identity values: organisation id, disc id, app id, region mode and
 * menu language. It uses them to ask the update server about, download and apply binding unit
 * updates. loadBindingInfo fills the public fields that every BDLiveClient.create call reads, so
 * it must run before getBindingStatus, downloadLatestVersion or the request methods.
 * downloadLatestVersion fetches and checks a manifest, then downloads each listed file into
 * binding unit storage and remembers the two files the manifest names as bumf and busf.
 * requestBinding hands those two paths to VFSManager, and requestUnbinding clears the VFS update
 * and deletes the storage contents.
 */
import java.awt.Color;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;

import org.bluray.ti.DiscManager;
import org.bluray.vfs.VFSManager;

public class BindingManager
{
    /**
     * Created on the first getInstance call and reused afterwards; the methods read their values
     * through this instance, which is the same object as this.
     */
    private static BindingManager instance = null;
    /**
     * Set only by checkProfile2, which loadBindingInfo calls, so it stays false until then and
     * getBindingStatus takes its non profile 2 branch.
     */
    private boolean profile2Enabled = false;
    private boolean bindingChecked = false;
    private boolean bindingLocked = false;
    /**
     * Both paths are reset to null at the start of every downloadLatestVersion call and set only
     * when a downloaded file name matches the manifest's bumf or busf, so requestBinding refuses
     * unless the last download recorded both.
     */
    private String bumfPath;
    private String busfPath;
    /**
     * Starts at 1 from the constructor and changes only through setBindingState.
     */
    private int bindingState;
    /**
     * Copied from discId by loadBindingInfo, so right after that call the bound and current disc
     * ids are equal.
     */
    public String boundDiscId;
    public String orgId;
    /**
     * Overwritten by loadBindingInfo with the truncated float from readVersionFile, so a version
     * of 2.7 becomes 2.
     */
    public int boundVersion = 1;   /* disc version contained in bd_bound.xml */

    /* id of the currently inserted disc */
    public String discId;
    /**
     * Region value sent with every update request; loadBindingInfo limits it to 1, 2 or 4.
     */
    public int mode;
    public String appId;
    public String languageCode;

    public static BindingManager getInstance()
    {
        if (instance == null)
            instance = new BindingManager();
        return instance;
    }

    private BindingManager()
    {
        bindingState = 1;
    }

    /**
     * Returns early in two cases: when ProjectController is active, profile 2 is on without
     * reading any property; when the system property bluray.profile.2 is absent, it is off.
     */
    private void checkProfile2()
    {
        if (ProjectController.getInstance().isActive())
        {
            profile2Enabled = true;
            return;
        }

        String profile_2 = System.getProperty("bluray.profile.2");

        if (profile_2 == null)
        {
            profile2Enabled = false;
            return;
        }

        // Trimming and upper-casing make the match lenient, so " yes " becomes "YES" and enables
        // profile 2, while any other value disables it.
        profile_2 = profile_2.trim();
        profile_2 = profile_2.toUpperCase();
    
        if (profile_2.equals("YES"))
            profile2Enabled = true;
        else
            profile2Enabled = false;
    }

    private boolean isBindingChecked()
    {
        return bindingChecked;
    }

    public boolean isProfile2()
    {
        return profile2Enabled;
    }

    private boolean isBindingLocked()
    {
        return bindingLocked;
    }

    /**
     * Reports only whether the file exists under the resource path. A parse failure is printed,
     * BINDED_TITLE is left unchanged, and the method still returns true.
     */
    private boolean loadBindingFile(String bindingFile)
    {
        // The resource path and file name are joined without adding a separator, so one of them
        // must supply it.
        File fBindedVer = new File(new StringBuffer(String.valueOf(ProjectSettings.getInstance().GetResourcePath())).append(bindingFile).toString());
        if (!fBindedVer.exists())
            return false;

        //load bindingFile
        ServerResponse obj = new ServerResponse();
        // Seeding the parse target with the current title means a file that sets no title jump
        // writes the same value back.
        obj.titlejump = PlayTitle.BINDED_TITLE;
        try
        {
            BindParser.parse(new Connection(new FileInputStream(fBindedVer)), obj);
            PlayTitle.BINDED_TITLE = obj.titlejump;

        } catch (FileNotFoundException fileExc)
        {
            fileExc.printStackTrace();
        } catch (CauseException migExc)
        {
            migExc.printStackTrace();
        } catch (IOException ioexc)
        {
            ioexc.printStackTrace();
        }

        return true;
    }

    /**
     * Returns 1.0 when the file is absent or the parse leaves the version unset; exceptions are
     * printed, not passed on.
     */
    private float readVersionFile(String bindingFile)
    {
        File fBindedVer = new File(new StringBuffer(String.valueOf(ProjectSettings.getInstance().GetResourcePath())).append(bindingFile).toString());

        ServerResponse obj = new ServerResponse();
        obj.version = 1.0f;

        try
        {
            if (fBindedVer.exists())
                BindParser.parse(new Connection(new FileInputStream(fBindedVer)), obj);

        } catch (FileNotFoundException fileExc)
        {
            fileExc.printStackTrace();
        } catch (CauseException migExc)
        {
            migExc.printStackTrace();
        } catch (IOException ioexc)
        {
            ioexc.printStackTrace();
        }

        return obj.version;
    }

    /**
     * Builds a fresh client from the instance fields and logs them before asking for update info;
     * queryUpdateInfo does the same request without the logging.
     */
    private PackageUpdateInfo requestUpdateInfo()
    {
        DebugLog.print("Trying to connect to BD-Live server updates.example/action.php...");
        BDLiveClient client =
            BDLiveClient.create("updates.example/action.php", instance.boundVersion, instance.boundDiscId, null,
                instance.orgId, instance.discId, null);

        DebugLog.print(new StringBuffer(String.valueOf(instance.boundVersion)).append(" ----").append(instance.boundDiscId).append(" ----").append(instance.orgId).append(" ----").append(instance.discId).toString());

        DebugLog.print(new StringBuffer(String.valueOf(instance.mode)).append(" ----").append(instance.languageCode).toString());        

        return  client.getUpdateInfo(instance.mode, null, instance.languageCode, null);
    }

       private PackageUpdateInfo queryUpdateInfo()
    {
       BDLiveClient client =
           BDLiveClient.create("updates.example/action.php", instance.boundVersion, instance.boundDiscId, null,
               instance.orgId, instance.discId, null);

       return  client.getUpdateInfo(instance.mode, null, instance.languageCode, null);
    }

    /**
     * Each request method creates a new client from the current fields, so values changed through
     * the setters take effect on the next call.
     */
    public  String  requestServerText(String szFile)
    {
       BDLiveClient client =
           BDLiveClient.create("updates.example/action.php", instance.boundVersion, instance.boundDiscId, null,
               instance.orgId, instance.discId, null);

         return client.requestText(szFile);
    }

    public  ActionResult  requestAction(String szEvent, String szTimermode, String szTimer)
    {
       BDLiveClient client =
           BDLiveClient.create("updates.example/action.php", instance.boundVersion, instance.boundDiscId, null,
               instance.orgId, instance.discId, null);

         return client.requestAction(szEvent, szTimermode, szTimer);
    }

    public  ActionResult  requestPage(String szEvent, String szInstid)
    {
       BDLiveClient client =
           BDLiveClient.create("updates.example/action.php", instance.boundVersion, instance.boundDiscId, null,
               instance.orgId, instance.discId, null);

         return client.requestPage(szEvent, szInstid);
    }

    /**
     * A SecurityException while reading the property is treated as an absent property, so the
     * method returns false.
     */
    private boolean isPs3()
    {
        String val = null;
        try
        {
            val = System.getProperty("sony.product.name");
        }
        catch (SecurityException ex)
        {
            val = null;
        }

        return val != null ? val.startsWith("PS3") : false;
    }

    /**
     * Must run before the server calls, since every client is built from the fields set here. When
     * ProjectController is not active, the xlet properties dvb.org.id and dvb.app.id must exist
     * because toString is called on them; otherwise fixed ids are used.
     */
    public void loadBindingInfo(String bindingFile)
    {
        if (!ProjectController.getInstance().isActive())
        {
            instance.orgId = ProjectController.getInstance().getXletContext().getXletProperty("dvb.org.id").toString();
            instance.discId = DiscManager.getDiscManager().getCurrentDisc().getId();
            instance.appId = ProjectController.getInstance().getXletContext().getXletProperty("dvb.app.id").toString();
        }
        else
        {
            instance.orgId = "7fff4c47";
            instance.discId = "8000000000000001de0a000000000003";
            instance.appId = "4000";
        }

        instance.boundDiscId = instance.discId; 
        // The float is truncated, so 1.9 gives 1; with no bd_bound.xml the default 1.0 gives 1.
        instance.boundVersion = (int) instance.readVersionFile("bd_bound.xml");

        if (ProjectController.getInstance().isActive())
            instance.mode = 1;
        else
            instance.mode = PlayerRegisters.getRegionCode();

        // only the region codes 1, 2 and 4 are accepted, anything else falls back to 1
        if (instance.mode != 1 &&
            instance.mode != 2 &&
            instance.mode != 4)
            instance.mode = 1;

        // The current menu language is converted with LanguageRegistry.HexToLangCode and sent with
        // update requests.
        instance.languageCode = LanguageRegistry.HexToLangCode(Project.getInstance().getCurrentDisplayMenuLanguage().getLanguage());
        
        // Runs before getBindingStatus can be used, since that method branches on isProfile2.
        checkProfile2();

        //load the binding file into the global settings
        TitleRating obj = new TitleRating();
        // Seeding the target with the current values lets fields absent from the file keep them.
        obj.gpr = KeyCodes.keyDelay;
        obj.title = PlayTitle.BINDED_TITLE_FIRST_TIME;
        try
        {
            // Unlike loadBindingFile and readVersionFile, this path is used as given, without the
            // resource path prefix.
            BindParser.parse(new Connection(
                    new FileInputStream(new File(bindingFile))), obj);
            // Written back only when parsing completes. A missing file leaves both values
            // unchanged; a parse error is printed and also leaves them unchanged.
            KeyCodes.keyDelay = obj.gpr;
            PlayTitle.BINDED_TITLE_FIRST_TIME = obj.title;
        } catch (FileNotFoundException fileExc)
        {
            // a missing file keeps the current values
        } catch (CauseException migExc)
        {
            migExc.printStackTrace();
        } catch (IOException ioexc)
        {
            ioexc.printStackTrace();
        }
        
        
    }

    /**
     * Returns a status code. Without profile 2 it returns 0 on a PS3 and 1 otherwise. With a
     * binding file present it returns 2 if the server can be reached and 3 if not. Otherwise it
     * asks the server and returns 4, 8 or 7. For example, an update of 50 MB with 20 MB free gives
     * 8.
     */
    public int getBindingStatus(String bindingFile)
    {
        if (!isProfile2())
        {
            if (isPs3())
                return 0; // binding not supported
            else
                return 1;
        }

        DebugLog.print("has_Bound_App before");
        if (loadBindingFile(bindingFile))
        {
            DebugLog.print("has_Bound_App after");
            boolean connected = false;
            try
            {
                // The connection only tests reachability; any exception, including a malformed
                // URL, counts as unreachable.
                URL url = new URL(BDLiveClient.getServerUrl("updates.example/action.php"));
                URLConnection urlcon = url.openConnection();
                urlcon.connect();
                connected = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                connected = false;
            }

            // 2: server reachable, 3: server not reachable
            return connected ? 2 : 3;
        }
        else
        {
            DebugLog.print("checkStatus else");
            PackageUpdateInfo res = queryUpdateInfo();
            // A failed status or a version number of 0 or below both mean no update, checked
            // before free space.
            if (!res.status || res.version_no <= 0)
                return 4; // no update available
            else if (res.file_size > BindingUnit.getInstance().getDataAreaInfo().getFreeSpace())
                return 8; // not enough free space
            else
                return 7; // update available
        }
    }

    /**
     * Runs the whole download and returns true only when every file downloads and passes its
     * checksum. Failures log a message, abort the client and return false; a thrown exception is
     * passed on unchecked through rethrow.
     */
    public boolean downloadLatestVersion()
    {
        try
        {
            // Clearing first means any failure below leaves requestBinding refusing.
            bumfPath = null;
            busfPath = null;
            DebugLog.print("Trying to connect to BD-Live server updates.example/action.php...");
            BDLiveClient client =
            BDLiveClient.create("updates.example/action.php", instance.boundVersion, instance.boundDiscId, null,
                    instance.orgId, instance.discId, null);

            PackageUpdateInfo   put   =   client.getUpdateInfo(instance.mode, null, instance.languageCode,  null);
            if (put.status)
            {
                DebugLog.print(new StringBuffer("Version ").append(put.version_no).append(" is available").toString());
                if (put.forced)
                    DebugLog.print("Update is forced");
                DebugLog.print(new StringBuffer(String.valueOf(put.description)).append(" ").append(put.message).toString());
                // file_size is in bytes, so 5242880 is logged as 5.0MB.
                DebugLog.print(new StringBuffer("Update size is ").append(((float) put.file_size) / 1048576F).append("MB consists of ").append(put.file_infos.file_info.length).append(" file(s)").toString());
                DebugLog.print(new StringBuffer("Manifest file id: ").append(put.manifest_fileid).toString());

                if (!BindingUnit.isLocalStorageEnabled())
                {
                    DebugLog.print("Binding Unit is not available");
                    return false;
                }

                BindingUnit unit = BindingUnit.getInstance();

                DebugLog.print(new StringBuffer("Free space is ").append(((float) unit.getDataAreaInfo().getFreeSpace()) / 1048576F).append("MB of ").append(((float) unit.getDataAreaInfo().getTotalSpace()) / 1048576F).append("MB").toString());

                // Only strictly less free space is rejected; a size exactly equal to the free
                // space proceeds.
                if (unit.getDataAreaInfo().getFreeSpace() < put.file_size )
                {
                    DebugLog.print("Not enough disc space to download update");
                    return false;
                }

                DebugLog.print("Getting download manifest file");
                PlaylistData2 fi = null;

                // The manifest is downloaded into memory, not into storage.
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                UploadTask ut = null;
                String chksum = "";
                // The first file_info whose fileid equals manifest_fileid is the manifest; its
                // checksum is kept for the comparison after the download.
                for (int i = 0; i < put.file_infos.file_info.length; i++)
                {
                    if (put.file_infos.file_info[i].fileid.equals(put.manifest_fileid))
                    {
                        ut = client.download(put.manifest_fileid, os, put.file_infos.file_info[i].chksum_type);
                        chksum = put.file_infos.file_info[i].chksum;
                        break;
                    }
                }

                if (ut == null)
                {
                    DebugLog.print("Could not find manifest fileid record");
                    client.abort();
                    return false;
                }
                // Polls every 300 ms until the task finishes. An interrupt is logged and polling
                // continues, so the wait cannot be cut short.
                while (!ut.isFinished())
                {
                    try
                    {
                        Thread.sleep(300L);
                    }
                    catch (InterruptedException e)
                    {
                        DebugLog.print("Thread sleep failed");

                    }
                }
                if (!ut.isSuccess())
                {
                    DebugLog.print("Error getting manifest file");
                    client.abort();
                    return false;
                }
                // The manifest needs an exact checksum match, even an empty digest, unlike the
                // other files, which accept an empty computed digest.
                if (!chksum.equals(ut.getDigestHex()))
                {
                    DebugLog.print("Manifest file chksum failed");
                    client.abort();
                    return false;
                }
                fi = new PlaylistData2();
                // Seeded with the current title so a manifest without a title jump keeps it.
                fi.titlejump = PlayTitle.BINDED_TITLE;
                // The downloaded bytes are decoded as UTF-8 before parsing.
                Connection conn = new Connection(new StringReader(os.toString("UTF-8")));
                BindParser.parse(conn, fi);
                PlayTitle.BINDED_TITLE = fi.titlejump;
                DebugLog.print("File(s):");
                boolean ok = true;
                // Second pass over the same list: it downloads every file except the manifest, in
                // list order.
                for (int i = 0; i < put.file_infos.file_info.length; i++)
                {
                    if (put.file_infos.file_info[i].fileid.equals(put.manifest_fileid))
                        continue;
                    // Without a matching manifest entry, the file is stored at the storage root
                    // under its fileid.
                    String filename = put.file_infos.file_info[i].fileid;
                    String folder = "";
                    if (fi.file != null)
                    {
                        for (int j = 0; j < fi.file.length; j++)
                        {
                            FileEntry2  fe = fi.file[j];
                            // An entry matches when FileEntry2.equals accepts a probe carrying
                            // only this fileid; the match supplies the stored name and folder.
                            FileEntry2  probe = new FileEntry2();
                            probe.fileid = filename;
                            if (fe.equals(probe))
                            {
                                filename = fi.file[j].filename;
                                // The folder gets a separator so that folder "A" and name "x" give
                                // "A" + separator + "x".
                                folder = new StringBuffer(String.valueOf(fi.file[j].folder)).append(File.separator).toString();
                                break;
                            }
                        }

                    }

                    DebugLog.print(new StringBuffer("Filename: ").append(filename).append(" size: ").append(put.file_infos.file_info[i].filesize).append(" bytes").toString());
                    File file = unit.getFile(new StringBuffer(String.valueOf(folder)).append(filename).toString(), true);
                    // The canonical path must lie under the storage root, so a name such as "../x"
                    // that resolves outside stops the whole download.
                    if (!isWithin(unit.getFile("", true), file))
                    {
                        DebugLog.print(new StringBuffer("File is outside of the binding unit storage: ").append(filename).toString());
                        client.abort();
                        return false;
                    }
                    // A file can be both bumf and busf, since the two checks are independent.
                    if (filename.equals(fi.bumf))
                    {
                        bumfPath = file.getPath();
                        DebugLog.print(new StringBuffer("File is BUMF:").append(bumfPath).toString());
                    }
                    if (filename.equals(fi.busf))
                    {
                        busfPath = file.getPath();
                        DebugLog.print(new StringBuffer("File is BUSF:").append(busfPath).toString());
                    }
                    // Parent folders and an empty file are created before writing, so nested
                    // folders from the manifest work.
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();

                    if (!file.exists())
                        file.createNewFile();
                    ut =
                        client.download(put.file_infos.file_info[i].fileid, new BufferedOutputStream(
                                new FileOutputStream(file)), put.file_infos.file_info[i].chksum_type);

                    while (!ut.isFinished())
                    {
                        try
                        {
                            Thread.sleep(300L);
                        }
                        catch (InterruptedException e)
                        {
                            DebugLog.print("Thread sleep failed");
                        }
                    }
                    if (!ut.isSuccess())
                    {
                        DebugLog.print("Failed to download file");
                        client.abort();
                        return false;
                    }
                    DebugLog.print(new StringBuffer("Expected chksum ").append(put.file_infos.file_info[i].chksum).toString());
                    String sCalcChksum = ut.getDigestHex();
                    DebugLog.print(new StringBuffer("calculated chksum ").append(sCalcChksum).toString());
                    // An empty computed digest skips the comparison; otherwise it must equal the
                    // listed checksum exactly.
                    if (!sCalcChksum.equals("") && !sCalcChksum.equals(put.file_infos.file_info[i].chksum))
                    {
                        DebugLog.print("Cheksum failed for downloaded file");
                        client.abort();
                        return false;
                    }
                    DebugLog.print(new StringBuffer("Download completed with total size of ").append(ut.getBytesSent()).append(" bytes").toString());
                }

                if (ok)
                {
                    DebugLog.print("GET LATEST VERSION COMPLETED SUCCESSFULLY");
                    return true;
                }
                else
                {
                    DebugLog.print("Get latest version completed with errors");
                    return false;
                }

            }
            else
            {
                DebugLog.print(new StringBuffer("Error getting latest version:").append(put.message).toString());
                client.abort();
                return false;
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Needs both paths from a successful downloadLatestVersion in the same run of the program; it
     * returns false without them, and also when ProjectController is active.
     */
    public boolean requestBinding()
    {
        if (ProjectController.getInstance().isActive())
        {
            DebugLog.print("Binding is not supported on PCSimulator");
            return false;
        }

        if (bumfPath == null || busfPath == null)
            return false;

        VFSManager vfs = VFSManager.getInstance();
        DebugLog.print("Request binding");
        vfs.requestUpdating(bumfPath, busfPath, true);
        DebugLog.print("Binding succeeded");
        return true;
    }

    /**
     * When clear is set, the whole width and height of the container is painted black and the
     * toolkit synced before jumping to title nextUpdateState.
     */
    public void clearAndRefresh( int nextUpdateState, boolean clear)
    {
        if (clear)
        {
            ProjectController.getInstance().container.getGraphics().setColor(Color.black);

            ProjectController.getInstance().container.getGraphics().fillRect(0, 0,
                ProjectController.getInstance().width, ProjectController.getInstance().height);
            Toolkit.getDefaultToolkit().sync();
        }

        PlayerController.getInstance().jumpToTitle(nextUpdateState);
    }

    public void refreshScene(int nextUpdateState)
    {
        clearAndRefresh(nextUpdateState, true);
    }

    /**
     * Passes nulls to VFSManager.requestUpdating, then deletes everything under the binding unit
     * storage root. It returns false only when ProjectController is active.
     */
    public boolean requestUnbinding()
    {
        if (ProjectController.getInstance().isActive())
        {
            DebugLog.print("Unbinding is not supported on PCSimulator");
            return false;
        }

        VFSManager vfs = VFSManager.getInstance();
        DebugLog.print("Request unbinding");
        vfs.requestUpdating(null, null, true);
        DebugLog.print("unbinding succeeded");

        FileDeleter.delete(BindingUnit.getInstance().getFile("", true), false);

        return true;
    }

    public int getBindingState()
    {
        return bindingState;
    }

    public void setBindingState(int bindingState)
    {
        this.bindingState = bindingState;
    }

    public int getBoundVersion()
    {
        return boundVersion;
    }

    public void setBoundVersion(int boundVersion)
    {
        this.boundVersion = boundVersion;
    }

    public String getBoundDiscId()
    {
        return boundDiscId;
    }

    public void setBoundDiscId(String boundDiscId)
    {
        this.boundDiscId = boundDiscId;
    }

    public String getDiscId()
    {
        return discId;
    }

    public void setDiscId(String discId)
    {
        this.discId = discId;
    }

    public String getLanguageCode()
    {
        return languageCode;
    }

    public void setLanguageCode(String languageCode)
    {
        this.languageCode = languageCode;
    }

    public String getOrgId()
    {
        return orgId;
    }

    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    

	/**
	 * Blocks with the same 300 ms polling and checksum rules as the main download loop. It only
	 * returns false on failure and does not abort a client.
	 */
	public boolean downloadAndVerify(FileEntry fe, File file)throws IOException,
			NoSuchAlgorithmException {
        UploadTask ut =startDownload(fe, file);
        while (!ut.isFinished())
        {
            try
            {
                Thread.sleep(300L);
            }
            catch (InterruptedException e)
            {
                DebugLog.print("Thread sleep failed");
            }
        }
        if (!ut.isSuccess())
        {
            DebugLog.print("Failed to download file");
            return false;
        }
        DebugLog.print(new StringBuffer("Expected chksum ").append(fe.chksum).toString());
        String sCalcChksum = ut.getDigestHex();
        DebugLog.print(new StringBuffer("calculated chksum ").append(sCalcChksum).toString());
        if (!sCalcChksum.equals("") && !sCalcChksum.equals(fe.chksum))
        {
            DebugLog.print("Cheksum failed for downloaded file");
            return false;
        }
        DebugLog.print(new StringBuffer("Download completed with total size of ").append(ut.getBytesSent()).append(" bytes").toString());
        return true;
	}

	/**
	 * Returns as soon as the download starts; the caller must poll the task. The FileOutputStream
	 * creates or truncates the target file first.
	 */
	public UploadTask startDownload(FileEntry fe, File file)
			throws IOException, NoSuchAlgorithmException {
		UploadTask ut =         
               BDLiveClient.create("updates.example/action.php", instance.boundVersion, instance.boundDiscId, null,
                       instance.orgId, instance.discId, null).download(fe.fileid, new BufferedOutputStream(
        	                new FileOutputStream(file)), fe.chksum_type);
		return ut;
	}

    /**
     * Compares canonical paths, so links and ".." are resolved first. The trailing separator stops
     * a root "/data/bu" from accepting "/data/bu2/x"; the root itself is not counted as within.
     */
    private static boolean isWithin(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    // lets checked exceptions pass without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
