/*
 * Downloads a list of file entries one after another on a pool thread, skipping any entry whose
 * final file already exists. Each file is written under a temporary name and renamed after a
 * successful transfer. Notification 80001 is posted for each file that ends up present. stop sets
 * a flag, stops the active transfer and waits until run clears running. A failed transfer ends the
 * whole run, deletes the partial file, and signals event 20005 and notification 3031.
 */
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class TrailerDownloader
  implements EventSource
{
  private static TrailerDownloader instance = null;
  private BindingUnit fileManager = BindingUnit.getInstance();
  private ArrayList files = null;
  private static final String TEMP_SUFFIX = "tmp";
  /**
   * Volatile because stop writes it on the caller's thread while the download loop reads it.
   */
  private volatile boolean stopRequested = false;
  UploadTask activeDownload = null;
  /**
   * Static progress counter, refreshed every 300 ms during a transfer and reset to 0 after it.
   */
  private static long bytesRead;
  /**
   * True from startDownload until run returns; stop polls it.
   */
  private volatile boolean running = false;
  
  public static TrailerDownloader getInstance()
  {
    if (instance == null) {
      instance = new TrailerDownloader();
    }
    return instance;
  }
  
  /**
   * Blocks the caller, polling every 50 ms, until run has exited. It then clears all state so
   * startDownload can be called again.
   */
  public void stop()
  {
    Log.warn("Stop Request Recieved At the Downloader Thread");
    this.stopRequested = true;
    if (this.activeDownload != null) {
      this.activeDownload.stop();
    }
    if (!this.running)
    {
      resetState();
      return;
    }
    while (this.running)
    {
      try
      {
        Thread.sleep(50L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
    resetState();
  }
  
  /**
   * running is set before the thread starts, so a stop issued right away still waits for run to
   * exit.
   */
  public void startDownload(ArrayList paramArrayList)
  {
    this.stopRequested = false;
    this.activeDownload = null;
    this.files = paramArrayList;
    this.running = true;
    ThreadPool.start(this, "TRAILERS_DOWNLOAD");
  }
  
  public void run()
  {
    for (int i = 0; i < this.files.size(); i++)
    {
      // Checked between files so a stop ends the loop before the next transfer begins.
      if (this.stopRequested)
      {
        this.running = false;
        return;
      }
      FileEntry localFileEntry = (FileEntry)this.files.get(i);
      // If the final name already exists, the file counts as downloaded; only missing files are
      // fetched.
      if (!this.fileManager.fileAt(localFileEntry.folder + File.separator + localFileEntry.filename).exists())
      {
        Log.info("M2TS File: " + localFileEntry.filename + " doesnt exist");
        SelectionState localSelectionState1 = downloadFile(localFileEntry);
        // A stop takes priority over the result: the partial file is removed and no notification
        // is sent.
        if (this.stopRequested)
        {
          Log.info("Downloader Stopped ");
          deleteTempFile(localFileEntry);
          this.running = false;
          return;
        }
        // pending marks a failure. Unlike a stop, it also dispatches event 20005 and sends 3031.
        if (localSelectionState1.pending)
        {
          Log.warn("Downloader Stopped Manually due to error ");
          deleteTempFile(localFileEntry);
          this.running = false;
          EventDispatcher.getInstance().dispatch(new Event(20005), TrailersManager.getInstance());
          NotificationController.getInstance().sendEvent(3031);
          return;
        }
        // On success the temporary file takes the final name, and 80001 announces the entry.
        if (localSelectionState1.enabled)
        {
          String str1 = tempName(localFileEntry.filename);
          String str2 = localFileEntry.folder;
          File localFile = this.fileManager.fileAt(str2 + File.separator + str1, true);
          Log.info("File: " + str1 + " Downloaded Successfully");
          localFile.renameTo(this.fileManager.fileAt(str2 + File.separator + localFileEntry.filename, true));
          Log.info("File Renamed to : " + localFileEntry.filename + " Successfully");
          NotificationController.getInstance().post(80001, localFileEntry);
        }
      }
      else
      {
        // An existing file is announced the same way as a fresh download.
        Log.info("M2TS File: " + localFileEntry.filename + " already exist");
        
        NotificationController.getInstance().post(80001, localFileEntry);
      }
    }
    this.running = false;
  }
  
  /**
   * Removes the partial file under its temporary name, if it is present.
   */
  private void deleteTempFile(FileEntry paramFileEntry)
  {
    Log.info("Deleteing Temp File");
    File localFile = this.fileManager.fileAt(paramFileEntry.folder + File.separator + tempName(paramFileEntry.filename), true);
    if (localFile.exists())
    {
      localFile.delete();
      Log.info("Temp FIle Deleted Successfully");
    }
    else
    {
      Log.info("Temp File Doesnot exist");
    }
  }
  
  private void resetState()
  {
    Log.info("Downloader Thread Stopped");
    this.files = null;
    this.running = false;
    this.stopRequested = false;
    this.activeDownload = null;
  }
  
  /**
   * On success only enabled is set. pending with selectedIndex 2 means the temporary file could
   * not be created. pending with selectedIndex 3 means the transfer failed, was stopped or threw.
   */
  private SelectionState downloadFile(FileEntry paramFileEntry)
  {
    SelectionState localSelectionState = new SelectionState();
    Log.info("Going To Download File: " + paramFileEntry.filename);
    String str1 = paramFileEntry.folder;
    String str2 = paramFileEntry.filename;
    File localFile = this.fileManager.fileAt(str1 + File.separator + tempName(str2), true);
    // Parent folders are created first, so createNewFile is not blocked by a missing directory.
    if (!localFile.getParentFile().exists()) {
      localFile.getParentFile().mkdirs();
    }
    // An existing temporary file is reused rather than created again.
    if (!localFile.exists()) {
      try
      {
        localFile.createNewFile();
      }
      catch (IOException localIOException1)
      {
        localSelectionState.pending = true;
        localSelectionState.enabled = false;
        localSelectionState.selectedIndex = 2;
        localIOException1.printStackTrace();
        return localSelectionState;
      }
    }
    try
    {
      // never run; they keep the handlers below valid
      if (false) {
        throw (DownloadException) null;
      }
      if (false) {
        throw (CauseException) null;
      }
      this.activeDownload = BindingManager.getInstance().startDownload(paramFileEntry, localFile);
      Log.warn("File Download Started");
      
      // Polls every 300 ms, publishing progress and passing a stop on to the transfer. The loop
      // ends only when the transfer reports it has finished.
      while (!this.activeDownload.isFinished()) {
        try
        {
          bytesRead = this.activeDownload.getBytesSent();
          Thread.sleep(300L);
          if ((this.stopRequested) && (this.activeDownload != null)) {
            this.activeDownload.stop();
          }
        }
        catch (InterruptedException localInterruptedException)
        {
          // An interrupted sleep is only logged, and polling continues.
          Log.info("Thread sleep failed");
        }
      }
      bytesRead = 0L;
      Log.warn("File Download Finished");
      // A stop is reported as a failure here. run checks stopRequested before pending, so it still
      // takes the stop path.
      if (this.stopRequested)
      {
        localSelectionState.pending = true;
        localSelectionState.enabled = false;
        localSelectionState.selectedIndex = 3;
        return localSelectionState;
      }
      if (this.activeDownload.isSuccess())
      {
        localSelectionState.enabled = true;
      }
      else
      {
        Log.warn("Failed to download file");
        localSelectionState.pending = true;
        localSelectionState.enabled = false;
        localSelectionState.selectedIndex = 3;
      }
    }
    catch (DownloadException localDownloadException)
    {
      Log.warn("Failed to download file 1");
      
      localSelectionState.pending = true;
      localSelectionState.enabled = false;
      localSelectionState.selectedIndex = 3;
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      Log.warn("Failed to download file 2");
      
      localSelectionState.pending = true;
      localSelectionState.enabled = false;
      localSelectionState.selectedIndex = 3;
    }
    catch (IOException localIOException2)
    {
      Log.warn("Failed to download file 3");
      
      localSelectionState.pending = true;
      localSelectionState.enabled = false;
      localSelectionState.selectedIndex = 3;
    }
    catch (CauseException localCauseException)
    {
      Log.warn("Failed to download file 4");
      
      localSelectionState.pending = true;
      localSelectionState.enabled = false;
      localSelectionState.selectedIndex = 3;
    }
    catch (Exception localException)
    {
      // Any other exception gets the same failure result as the specific ones above.
      Log.warn("Unkown Error " + localException.getMessage());
      
      localSelectionState.pending = true;
      localSelectionState.enabled = false;
      localSelectionState.selectedIndex = 3;
    }
    return localSelectionState;
  }
  
  /**
   * Replaces everything after the first dot with tmp: trailer.m2ts becomes trailer.tmp and
   * a.b.m2ts becomes a.tmp. A name with no dot just gains the suffix, so clip becomes cliptmp.
   */
  private String tempName(String paramString)
  {
    if (paramString.indexOf(".") == -1) {
      return paramString + "tmp";
    }
    return paramString.substring(0, paramString.indexOf(".") + 1) + "tmp";
  }
  
  /**
   * Returns the static progress counter, which is 0 when no transfer is running.
   */
  public static long getBytesRead()
  {
    return bytesRead;
  }
}
