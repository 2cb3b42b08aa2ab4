/*
 * Downloads a queue of files on a pool thread, each into a temporary file that is renamed to its
 * final name once the transfer succeeds. startDownloads stores the queue and starts run(); stop()
 * is called from another thread and blocks until the worker clears downloading, then resets the
 * state. The volatile stopRequested and downloading flags and the currentSession field are the
 * state shared by the two threads. Progress is exposed through the static bytesDownloaded.
 */
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * <p>
 * This class is responsible for downloading trailer files.<br>
 * </p>
 *
 */
public class TrailerDownloader2 implements EventSource {
	private BindingUnit fileManager;
	/**
	 * FileEntry items processed in order; null until startDownloads and again after cleanup.
	 */
	private ArrayList downloadQueue;
	private static TrailerDownloader2 instance = null;
	private volatile boolean stopRequested;
	private volatile boolean downloading;
	private static final String TEMP_SUFFIX = "tmp";
	/**
	 * Bytes sent so far by the active session, sampled every 300 ms; 0 once a download finishes.
	 */
	private static long bytesDownloaded;
	/**
	 * Session of the file being downloaded, kept so stop can abort it from another thread.
	 */
	UploadTask currentSession = null;

	/**
	 * Creates the shared instance on first call.
	 */
	public static TrailerDownloader2 getInstance() {
		if (instance == null)
			instance = new TrailerDownloader2();

		return instance;
	}

	public TrailerDownloader2() {
		this.fileManager = BindingUnit.getInstance();
		this.downloadQueue = null;
		this.stopRequested = false;
		this.downloading = false;
	}

	/**
	 * Aborts the running session, then waits in 50 ms steps until run clears downloading before
	 * resetting state; returns at once if no download is running.
	 */
	public void stop() {
		Log.logFatal("Stop Request Recieved At the Downloader Thread");
		this.stopRequested = true;
		if (this.currentSession != null)
			this.currentSession.stop();
		if (!this.downloading) {
			cleanup();
			return;
		} else
			while (this.downloading)
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		cleanup();
	}

	public void startDownloads(ArrayList queue) {
		this.stopRequested = false;
		this.currentSession = null;
		this.downloadQueue = queue;
		// downloading is set before the worker starts, so a stop that arrives early waits for run
		// instead of cleaning up under it.
		this.downloading = true;
		ThreadPool.start(this, "TRAILERS_DOWNLOAD");
	}

	public void run() {
		// Entries are handled one at a time; a stop request is honored before each entry and after
		// each download.
		for (int i = 0; i < this.downloadQueue.size(); i++) {
			if (this.stopRequested) {
				this.downloading = false;
				return;
			}
			FileEntry nextFile = (FileEntry) this.downloadQueue.get(i);

			java.io.File f = this.fileManager.findFile(nextFile.folder
					+ File.separator + nextFile.filename);
			// A file that already exists is not downloaded again but is still posted as done.
			if (!f.exists()) {
				Log.logDebug("M2TS File: " + nextFile.filename
						+ " doesnt exist");
				SelectionState result = download(nextFile);
				// A stop wins over the download result and discards the partial temp file without
				// sending any event.
				if (this.stopRequested) {
					Log.logDebug("Downloader Stopped ");
					deleteTempFile(nextFile);
					this.downloading = false;
					return;
				}
				// pending marks a failed or aborted download: the temp file is removed, events
				// 20005 and 3031 are sent, and the rest of the queue is abandoned.
				if (result.pending) {
					Log.logFatal("Downloader Stopped Manually due to error ");
					deleteTempFile(nextFile);
					this.downloading = false;
					EventDispatcher.getInstance().dispatch(
							new Event(20005),
							TrailersManager3.getInstance());
					NotificationController.getInstance().sendEvent(3031);
					return;
				}
				if (result.enabled) {
					// Only after success is the temp file renamed to the final name and the entry
					// posted with 80001.
					String tempFileName = toTempName(nextFile.filename);
					String storageMed = nextFile.folder;
					java.io.File tempFile = this.fileManager
							.getFile(storageMed + File.separator + tempFileName,
									true);
					Log.logDebug("File: " + tempFileName
							+ " Downloaded Successfully");
					java.io.File newFile = this.fileManager.getFile(storageMed
							+ File.separator + nextFile.filename, true);
					tempFile.renameTo(newFile);
					Log.logDebug("File Renamed to : " + nextFile.filename
							+ " Successfully");
					NotificationController.getInstance().post(80001, nextFile);
				}
			} else {
				Log.logDebug("M2TS File: " + nextFile.filename
						+ " already exist");
				NotificationController.getInstance().post(80001, nextFile);
			}
		}
		this.downloading = false;
	}

	private void deleteTempFile(FileEntry nextFile) {
		Log.logDebug("Deleteing Temp File");
		java.io.File tempFile = this.fileManager.getFile(nextFile.folder
				+ java.io.File.separator + toTempName(nextFile.filename), true);
		if (tempFile.exists()) {
			tempFile.delete();
			Log.logDebug("Temp FIle Deleted Successfully");
		} else {
			Log.logDebug("Temp File Doesnot exist");
		}
	}

	private void cleanup() {
		Log.logDebug("Downloader Thread Stopped");
		this.downloadQueue = null;
		this.downloading = false;
		this.stopRequested = false;
		this.currentSession = null;
	}

	/**
	 * Prepares an empty temp file, starts a session for it and polls until the session finishes.
	 * enabled is set on success; pending is set with selectedIndex 2 when the temp file cannot be
	 * created, or 3 on stop, failure or any exception.
	 */
	private SelectionState download(FileEntry entry) {
		SelectionState result = new SelectionState();
		Log.logDebug("Going To Download File: " + entry.filename);
		String fullTemp = null;
		String storageMedium = entry.folder;
		String downloadName = entry.filename;

		fullTemp = toTempName(downloadName);

		java.io.File file = this.fileManager.getFile(storageMedium + File.separator
				+ fullTemp, true);

		// Missing folders are created first, since createNewFile does not create parent
		// directories.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				result.pending = true;
				result.enabled = false;
				result.selectedIndex = 2;

				e.printStackTrace();

				return result;
			}
		}

		try {
			// never run; they keep the handlers below valid
			if (false) {
				throw (DownloadException) null;
			}
			if (false) {
				throw (CauseException) null;
			}
			this.currentSession = BindingManager.getInstance().startDownload(
					entry, file);

			// download file
			Log.logFatal("File Download Started");
			// Poll every 300 ms, publishing progress and re-sending stop while a stop is pending;
			// an interrupt only skips to the next poll.
			while (!this.currentSession.isFinished()) {
				try {
					bytesDownloaded = this.currentSession.getBytesSent();
					Thread.sleep(300L);

					if ((this.stopRequested) && (this.currentSession != null))
						this.currentSession.stop();
				} catch (InterruptedException e) {
					Log.logDebug("Thread sleep failed");
				}
			}
			bytesDownloaded = 0L;
			Log.logFatal("File Download Finished");
			if (this.stopRequested) {
				result.pending = true;
				result.enabled = false;
				result.selectedIndex = 3;
				return result;
			}

			boolean success = this.currentSession.isSuccess();
			if (success) {
				result.enabled = true;
				return result;
			}

			Log.logFatal("Failed to download file");
			result.pending = true;
			result.enabled = false;
			result.selectedIndex = 3;
			return result;
		} catch (DownloadException e) {
			Log.logFatal("Failed to download file 1");
			result.pending = true;
			result.enabled = false;
			result.selectedIndex = 3;

			return result;
		} catch (NoSuchAlgorithmException e) {
			Log.logFatal("Failed to download file 2");
			result.pending = true;
			result.enabled = false;
			result.selectedIndex = 3;

			return result;
		} catch (IOException e) {
			Log.logFatal("Failed to download file 3");
			result.pending = true;
			result.enabled = false;
			result.selectedIndex = 3;

			return result;
		} catch (CauseException e) {
			Log.logFatal("Failed to download file 4");
			result.pending = true;
			result.enabled = false;
			result.selectedIndex = 3;

			return result;
		} catch (Exception e) {
			Log.logFatal("Unkown Error " + e.getMessage());
			result.pending = true;
			result.enabled = false;
			result.selectedIndex = 3;

			return result;
		}
	}

	/**
	 * Replaces everything after the first dot with "tmp": "clip.m2ts" becomes "clip.tmp" and
	 * "a.b.c" becomes "a.tmp"; a name with no dot just gets "tmp" appended, so "clip" becomes
	 * "cliptmp".
	 */
	private String toTempName(String downloadName) {
		String fullTemp = null;
		if (downloadName.indexOf(".") == -1)
			fullTemp = downloadName + "tmp";
		else
			fullTemp = downloadName.substring(0, downloadName.indexOf(".") + 1)
					+ "tmp";
		return fullTemp;
	}

	public static long getBytesDownloaded() {
		return bytesDownloaded;
	}
}
