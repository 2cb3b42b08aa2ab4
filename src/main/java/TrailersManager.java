/*
 * Runs a trailer playlist whose clips are either already on local storage or must be downloaded
 * first. start2 resets per-run state, sorts the clip list and picks a start mode: every file
 * present enables all clips and dispatches event 20001; too little free space dispatches 20006 and
 * sends 3031; otherwise the downloader is started. receive then handles download-finished and
 * play-item notifications, counting available and played clips to pause playback when fewer than
 * minBufferedClips lie ahead and resume once enough arrive. startTrailer registers the playlist
 * once per run, and stop and cleanUp unregister the listener and reset the counters.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.bluray.vfs.VFSManager;

public class TrailersManager
		implements
			EventListener,
			PlaybackControl2 {

	/**
	 * Created on the first getInstance call.
	 */
	private static TrailersManager instance = null;

	private TrailerList trailerInfo;

	private PlayList2 currentPlaylist = null;

	/**
	 * FileEntry list of the current playlist, sorted; reset clears it to null and
	 * clearIfPlaylistChanged briefly reuses it for the previous playlist's clips.
	 */
	private ArrayList clipList = null;

	/**
	 * Holds the mode returned by computeStartMode: 0, 1 or 5.
	 */
	private int startMode = -1;

	/**
	 * Guards the one-time registration in startTrailer and the VFS enabling in
	 * enableDownloadedClip.
	 */
	private Object lock = new Object();

	/**
	 * Held while onFileDownloaded updates availableClips and while computeBufferingPercentage
	 * reads the counters.
	 */
	private Object bufferLock = new Object();

	private boolean trailerStarted = false;

	private boolean stopRequested = false;

	private Identification identity = new Identification("Trailers Manager");

	private boolean paused = false;

	/**
	 * Playlist from the previous start2 call; its plnumber decides whether the old clips are
	 * deleted on the next start.
	 */
	private PlayList2 pendingPlaylist = null;

	/**
	 * Clips made available so far; availableClips minus playedClips is the number buffered ahead
	 * of playback.
	 */
	private int availableClips = 0;

	private int pausedAt;

	private final int minBufferedClips = 2;

	private int playedClips = 0;

	/**
	 * receive acts on 80001 and 2008; any other id is acknowledged without action.
	 */
	protected int[] listenIds = new int[]{10, 2008, 80001};

	public static TrailersManager getInstance() {
		if (instance == null)
			instance = new TrailersManager();

		return instance;
	}

	public TrailersManager() {
		init();
	}

	/**
	 * Environment must be initialised first because loadBindInfo builds its path from the
	 * Environment resource path.
	 */
	private void init() {

		Environment.init();
		loadBindInfo();
	}

	/**
	 * Order matters: reset clears clipList, and clearIfPlaylistChanged reads the previous
	 * pendingPlaylist before it is replaced below.
	 */
	public void start2(PlayList2 pl) {

		reset();
		clearIfPlaylistChanged(pl);
		this.pendingPlaylist = pl;
		NotificationController.getInstance().addListener(this);
		currentPlaylist = pl;
		// Copied into a new list so sorting does not reorder pl.m2ts; the sort uses FileEntry's
		// natural ordering.
		clipList = new ArrayList(Arrays.asList(pl.m2ts));
		Collections.sort(clipList);
		startMode = computeStartMode();
		switch (startMode) {
			case 0: {
				startWithoutDownload();

			}
				break;

			case 1: {
				startWithDownload();

			}
				break;
			// After its dispatch and notification this case continues into default, which does
			// nothing more.
			case 5 :{
				EventDispatcher.getDispatcher().dispatch(new Event(20006),TrailersManager.getInstance());
				NotificationController.getInstance().sendEvent(3031);
			}

			default :

				break;
		}

		// A ComputeThread is started on every call, whatever the mode.
		new ComputeThread().start();

	}

	public void startRequest(PlayList2 pl) {
		start2(pl);
	}

	/**
	 * Same plnumber as last time (3 and 3) keeps the files; a different one (3 then 4) disables
	 * and deletes every clip of the old playlist, then clears clipList.
	 */
	private void clearIfPlaylistChanged(PlayList2 pl) {

		if (pendingPlaylist == null)
			return;
		else if (pendingPlaylist.plnumber == pl.plnumber)
			return;
		else {
			clipList = new ArrayList(Arrays.asList(pendingPlaylist.m2ts));
			deleteAllClips();
			clipList = null;
		}

	}

	private void reset() {

		trailerStarted = false;
		playedClips = 0;
		clipList = null;
		stopRequested = false;
		availableClips = 0;
		paused = false;

	}

	/**
	 * availableClips is set to the full list size before the result is checked; a missing file
	 * gives enabled false with nothing pending, so no event is dispatched.
	 */
	private void startWithoutDownload() {
		Log.info("Ready to start with no download");
		SelectionState result = enableAllClips();
		availableClips = clipList.size();
		if (result.pending) {

			Log.info("Error Occured " + ErrorText.describe(result.selectedIndex));
		} else {
			if (result.enabled)
				EventDispatcher.getDispatcher().dispatch(new Event(20001), this);
		}
	}

	private void startWithDownload() {
		Log.info("Ready to start with download");
		TrailerDownloader.getInstance().startDownload(clipList);

	}

	/**
	 * Cuts at the first dot: "00001.m2ts" gives "00001" and "a.b.c" gives "a"; a name without a
	 * dot is returned unchanged.
	 */
	private String stripExtension(String filename) {
		if (filename.indexOf(".") == -1)
			return filename;
		else
			return filename.substring(0, filename.indexOf("."));

	}

	/**
	 * Stops at the first missing file (enabled false) or the first clip VFSManager refuses
	 * (pending with code 6); clips enabled before that point stay enabled.
	 */
	private SelectionState enableAllClips() {
		SelectionState out = new SelectionState();
		for (int i = 0; i < clipList.size(); i++) {
			FileEntry fe = (FileEntry) clipList.get(i);
			String filename = fe.filename;
			String root = fe.folder;
			File file;
			Log.info("Folder: " + root);
			Log.info("file: " + filename);
			file = BindingUnit.getInstance().getFile(root + java.io.File.separator + filename);
			if (!file.exists()) {
				out.enabled = false;
				return out;
			} else {
				Log.info("Path " + file.getPath());
				Log.info("Absolute Path: " + file.getAbsolutePath());
				String clip = stripExtension(filename);
				if (VFSManager.getInstance().isEnabledClip(clip)) {
					Log.info("Clip Was Already Enabled");

				} else {
					if (!VFSManager.getInstance().enableClip(file.getPath())) {
						Log.info("Unable to enable Clip");
						out.enabled = false;
						out.selectedIndex = 6;
						out.pending = true;
						return out;
					}

				}
			}
		}
		out.enabled = true;
		return out;
	}
	/**
	 * The check and registration happen under lock, so concurrent callers register the playlist
	 * once, and a stop request made earlier blocks it.
	 */
	public void startTrailer() {
		Log.info("Tryign to Start Trailer " + currentPlaylist.plnumber);
		synchronized (lock) {
			Log.info("Starting Trailer is being processed " + currentPlaylist.plnumber);
			if (!trailerStarted && !stopRequested) {
				Log.info("Trailer was Not Started Before ");

				// Ends with notification 3031, joins the online trailer group, then is added to
				// the active disc and its online trailers title before StatusPoller starts.
				Playlist2 pl = new RegisteredNotification(currentPlaylist.plnumber, "OnlineTrailer",
						Project.getInstance().getActiveDisc());

				pl.setEndNotification(3031, null);
				pl.getIdentification().addGroup("ONLINE_TRAILER_GROUP");
				Project.getInstance().getActiveDisc().AddPL(pl);
				Project.getInstance().getActiveDisc().addPlToTitleTable(pl.Name,Project.getInstance().getActiveDisc().getTitle("ONLINE_TRAILERS_TITLE").getNumber());
				trailerStarted = true;
				new Thread(new StatusPoller(this)).start();
				Log.info("Trailer Started");

			}
		}
	}
	public void testPlaylist() {
		Log.info("Testing PlasyList");
		VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00000.m2t", true));
		VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00001.m2t", true));
		VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00002.m2t", true));

	}

	public void enableTestClips() {
		testPlaylist();
	}

	/**
	 * Example: three clips with one missing, free space 500 and playlist size 800 gives 5; with
	 * free space 1000 it gives 1; all three present gives 0.
	 */
	private int computeStartMode() {
		boolean fileExists = true;
		BindingUnit bu = BindingUnit.getInstance();
		for (int i = 0; i < clipList.size(); i++) {
			FileEntry fe = (FileEntry) clipList.get(i);
			String filename = fe.filename;
			String root = fe.folder;
			if (!BindingUnit.getInstance().getFile(root + java.io.File.separator + filename).exists())
				fileExists = false;
		}
		if (fileExists)
			return 0;

		else if (bu.getDataAreaInfo().getFreeSpace() < currentPlaylist.size) {
			Log.info("Not enough disc space to download Trailer");
			return 5;
		} else
			return 1;

	}

	/**
	 * stopRequested is set first so a later startTrailer refuses to register. A started trailer is
	 * sent 2025 and cleanUp is not called here; otherwise cleanUp runs now. 3031 is sent in both
	 * cases.
	 */
	public void stop() {
		stopRequested = true;
		NotificationController.getInstance().removeListener(this);
		Log.info("STOP REQUEST Recieved");

		Log.info("UnREgiestered Manager");
		TrailerDownloader.getInstance().stop();

		if (trailerStarted) {
			NotificationController.getInstance().sendEvent(2025);

		} else
			cleanUp();
		NotificationController.getInstance().sendEvent(3031);

	}

	public void cleanUp() {
		NotificationController.getInstance().removeListener(this);
		Log.info("Clean Up Reached");
		reset();
		Log.info("End Point Reached in TrailersManager. All Actions Stopped Successfully");

	}

	/**
	 * Deletes every file under the trailers folder; disabling is skipped while ProjectController
	 * is active, and a failure on one file is logged before moving to the next. listFiles may
	 * return null, which is checked.
	 */
	public static void clearBuda() {
		Log.info("Clearing BUDA");
		File trailers = BindingUnit.getInstance().getFile("trailers");
		File[] files = null;
		if (trailers.exists()) {
			files = trailers.listFiles();

		} else
			return;

		if (files != null) {
			Log.info("Number of M2TS Files Found: " + files.length);
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				Log.info("Deleting File: " + file.getName());
				try {
					if (!ProjectController.getInstance().isActive())
						VFSManager.getInstance().disableClip(file.getPath());
				} catch (Exception e) {
					Log.warn("Exception while Disabling Clip");
				}
					try {
						boolean result = file.delete();
						if (result)
							Log.info("File Deleted Successfully");
					} catch (Exception e) {
						// some error deleting the Trailers File
						Log.warn("Excpetion while Deleting Trailer File");
					}

			}

		}

	}

	public static void clearTrailerFiles() {
		clearBuda();
	}

	/**
	 * Each existing clip is disabled in VFS if it is enabled, then its file is deleted; missing
	 * files are only logged.
	 */
	private void deleteAllClips() {
		if (clipList == null) {
			Log.info("Returned From Deleted All Clips (UnExpected Error)");
			return;
		} else {
			for (int i = 0; i < clipList.size(); i++) {
				FileEntry fe = (FileEntry) clipList.get(i);
				String filename = fe.filename;
				String root = fe.folder;
				File file;
				Log.info("Folder: " + root);
				Log.info("file: " + filename);
				file = BindingUnit.getInstance().getFile(root + java.io.File.separator + filename);
				if (file.exists()) {

					Log.info("Path " + file.getPath());
					Log.info("Absolute Path: " + file.getAbsolutePath());
					String clip = stripExtension(filename);
					if (VFSManager.getInstance().isEnabledClip(clip)) {
						Log.info("Clip " + clip + " Was Already Enabled");

						VFSManager.getInstance().disableClip(file.getPath());
					}
					if (file.delete())
						Log.info("File Deleted Successfully");
					else
						Log.info("Error Deleting File");
				} else
					Log.info("File Doesnt Exist");
			}

			Log.info("All Clips Deleted Successfully");
		}

	}

	public void pause() {

	}

	public int getState() {
		return 0;
	}

	/**
	 * The response object is created before parsing, so after a parse or read exception
	 * trailerInfo still takes whatever out.trailers holds; with no file, trailerInfo is left
	 * unchanged.
	 */
	public void loadBindInfo() {
		File bdbound = new File(Environment.getInstance().GetResourcePath() + "bd_bound.xml");

		ServerResponse out = null;
		Log.info("Checking Client Version ???");
		if (bdbound.exists()) {
			Log.info("Bind.xml file exists");
			out = new ServerResponse();
			try {
				Log.info("Trying to read trailer information from bind.xml");
				BindParser.parse(new Connection(new FileInputStream(bdbound)), out);
				Log.info("Trailers Info read successfully");

			} catch (FileNotFoundException fnfe) {
				Log.info("Exception: Bind.xml File not found");
				fnfe.printStackTrace();
			} catch (CauseException ce) {

				ce.printStackTrace();
				Log.info("Exception: Error Parsing bind.xml");
			} catch (IOException ioe) {
				ioe.printStackTrace();
				Log.info("Exception: " + ioe.getMessage());
			}
		}
		if (out != null) {
			this.trailerInfo = out.trailers;
		}
	}

	public int[] listeningOn() {
		return listenIds;
	}

	/**
	 * Returns true for every id, handled or not.
	 */
	public boolean receive(int id, Object arg0) {
		Log.info("Notification " + id);
		switch (id) {
			case 80001 :
				onFileDownloaded((FileEntry) arg0);
				break;

			case 2008 :
				onPlayItemReached((Integer) arg0);
				break;

		}
		return true;
	}
	/**
	 * Locks this, then bufferLock, then lock inside enableDownloadedClip. availableClips is
	 * incremented even when enabling fails; a pending error returns before the start or resume
	 * check.
	 */
	private void onFileDownloaded(FileEntry f) {
		Log.info("File Download Finish Recieved ");
		System.out.println("File Download Finish Received");
		synchronized (this) {
			synchronized (bufferLock) {
				SelectionState s = enableDownloadedClip(f);
				availableClips++;
				System.out.println("Number of available clips = " + availableClips);
				Log.info("on File Download Finished Action is being handled ");
				Log.info("Number Of Available CLips " + availableClips);
				Log.info("Number  of PLayed Clips " + playedClips);
				if (s.pending) {
					Log.info("Error Occured: " + ErrorText.describe(s.selectedIndex));
					return;
				} else {
					if (s.enabled)
						Log.info("File Enabled Successfully " + f.filename);
					else
						Log.info("File Was NOT Enabled Successfully " + f.filename);
				}
				// Example: with availableClips 3 and playedClips 1 the gap is 2, enough to start
				// or resume; the last clip of the list also qualifies whatever the gap.
				if (availableClips - playedClips >= minBufferedClips || availableClips == clipList.size()) {

					if (!trailerStarted) {
						EventDispatcher.getDispatcher().dispatch(new Event(20001),
								this);
					} else {
						// Resuming dispatches 20004, sets the player rate back to 1 and clears
						// paused.
						if (paused) {

							Log.info("PLayer Was Paused Before");
							EventDispatcher.getDispatcher().dispatch(
									new Event(20004), this);

							Log.info("Player Was Paused ");
							PlayerController.getInstance().setRate(1);

							Log.info("Trailer is RESUMED SUCCESSFULLY");
							paused = false;
						}
					}

				}

			}

		}

	}

	/**
	 * Ignored until the trailer has started. Example: availableClips 3, five clips in the list,
	 * play item 2 reached: the gap 1 is below 2, so the rate is set to 0, paused is set, pausedAt
	 * records 3 and 20003 is dispatched.
	 */
	private void onPlayItemReached(Integer number) {
		System.out.println("PLay Item Reached is recieved waiting to be handled");
		System.out.println("PLay Item Reached is recieved waiting to be handled");
		System.out.println("PLay Item Reached is recieved waiting to be handled");
		System.out.println("PLay Item Reached is recieved waiting to be handled");
		if (!trailerStarted)
			return;

		synchronized (this) {
			playedClips = number;
			Log.info("PLay Item Reached " + number);
			if (availableClips - playedClips < minBufferedClips && availableClips != clipList.size()) {
				System.out.println("PLay Item Paused");
				System.out.println("PLay Item Paused");
				System.out.println("PLay Item Paused");
				System.out.println("PLay Item Paused");
				System.out.println("PLay Item Paused");
				PlayerController.getInstance().setRate(0.0f);
				paused = true;
				pausedAt = availableClips;
				Log.info("Player is Paused");
				EventDispatcher.getDispatcher().dispatch(new Event(20003), this);
			}

		}

	}

	private long computeBufferSize() {
		// Sums the sizes of the next minBufferedClips clips after the played ones, stopping at the
		// end of the list.
		long total = 0;
		int count = playedClips;
		// Example: playedClips 3 in a four-clip list sums only the clip at index 3.
		for (int i = 0; i < minBufferedClips && count < clipList.size(); i++) {
			total += ((FileEntry) clipList.get(count)).filesize;
			count++;
		}

		System.out.println("Number of bytes to buffer = " + total);
		return total;
	}

	/**
	 * Example: playedClips 1, availableClips 2, clip sizes 100 and 200, 50 bytes read: buffered is
	 * 100, download bytes count because one buffered clip is fewer than two, and the result is
	 * 100*(50+100)/300 = 50.
	 */
	public long computeBufferingPercentage() {
		System.out.println("in computeBufferingPercentage");
		synchronized (bufferLock) {
			long bufferedBytes = 0;
			long downloadBytes = 0;

			int count = availableClips - playedClips;
			int indexPos = playedClips;
			System.out.println("Number of buffered clips = " + count);

			for (int i = 0; i < count; i++) {
				bufferedBytes += ((FileEntry) clipList.get(indexPos)).filesize;
				indexPos++;
			}

			if (count == minBufferedClips)
				downloadBytes = 0;
			else
				downloadBytes = TrailerDownloader.getBytesRead();
			System.out.println("Number of download bytes = " + downloadBytes);
			System.out.println("Number of buffered bytes = " + bufferedBytes);
			System.out.println("Percentage = " + (100 * (downloadBytes + bufferedBytes) / computeBufferSize()));
			return 100 * (downloadBytes + bufferedBytes) / computeBufferSize();

		}

	}

	/**
	 * While ProjectController is active, the VFS check and enable are skipped and the clip is
	 * reported enabled. A missing file gives enabled false with nothing pending, and a refused
	 * enable gives pending with code 6.
	 */
	private SelectionState enableDownloadedClip(FileEntry f) {

		Log.info("In enable Enabling Clip: " + f.filename);
		synchronized (lock) {
			SelectionState out = new SelectionState();
			Log.info("In Lock In enable Enabling Clip: " + f.filename);
			Log.info("Enabling Clip: " + stripExtension(f.filename));
			String filename = f.filename;
			String root = f.folder;
			File file = BindingUnit.getInstance().getFile(root + java.io.File.separator + filename);
			if (file.exists()) {
				String clip = stripExtension(filename);
				Log.info("File Exists " + clip + " And Going to check if enabled before");
				if (!ProjectController.getInstance().isActive()
						&& !VFSManager.getInstance().isEnabledClip(clip)) {
					Log.info("Clip " + clip + " Was Not Enabled Beforeee");
					if ((!ProjectController.getInstance().isActive())
							&& !VFSManager.getInstance().enableClip(file.getPath())) {
						out.pending = true;
						out.selectedIndex = 6;
						out.enabled = false;
						return out;
					}
					out.enabled = true;
					return out;
				} else {
					Log.info("Clip " + clip + " Was Already Enabled");

				}
				out.enabled = true;
				return out;
			} else {
				out.enabled = false;
				return out;
			}
		}

	}
	/**
	 * @return Returns the trailerInfo.
	 */
	public TrailerList getTrailerInfo() {
		return trailerInfo;
	}

	public TrailerList getTrailers() {
		return trailerInfo;
	}

	public PlayList2 getPlaylist() {
		return currentPlaylist;
	}

	public PlayList2 getRequest() {
		return currentPlaylist;
	}

	public ArrayList getClipList() {
		return clipList;
	}

	public ArrayList getClipFiles() {
		return clipList;
	}

	public HashMap getExtraInfo() {
		return null;
	}

	public Identification getIdentification() {
		return identity;
	}

	/**
	 * Reads the paused flag without taking either lock.
	 */
	static boolean isPaused(TrailersManager argInstance) {
		return argInstance.paused;
	}

}
