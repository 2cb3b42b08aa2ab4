/*
 * Manages the clip files of a trailer playlist. On start it sorts the playlist's file entries and
 * checks whether every file already exists through BindingUnit; it then either enables them in the
 * VFS at once, hands them to PlaybackManager for download, or reports a lack of space. As
 * downloads finish, receive enables each file and counts it. When play-item notifications show
 * playback catching up with the available clips, the player rate is set to zero, and it is set
 * back to 1 once enough clips lie ahead. Counters are changed under synchronized(this), while lock
 * guards trailer start and clip enabling.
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

/**
 * TrailersManager Responsible for Dealing with Trailers, Both
 * App and Player State and CLip Handling;
 *
 */
public class TrailersManager2 implements EventListener, PlaybackControl2 {

	private static TrailersManager2 instance = null;

	/**
	 * Taken from the parsed response whenever bd_bound.xml exists; null when the file is absent.
	 */
	private TrailerList trailers;

	private PlayList2 playList = null;

	/**
	 * Sorted copy of the playlist's entries; its indexes are compared with the play item numbers
	 * held in playedClips.
	 */
	private ArrayList clips = null;

	/**
	 * Result of checkState: 0 when all files are present, 5 when free space is short, and 1
	 * otherwise.
	 */
	private int startState = -1;

	private Object lock = new Object();

	private Object auxLock = new Object();

	/**
	 * Set by startTrailer and cleared by reset; together with stopped it makes startTrailer run
	 * only once per start.
	 */
	private boolean started = false;

	private boolean stopped = false;

	private Identification identification = new Identification("Trailers Manager");

	private boolean paused = false;

	/**
	 * Previous playlist, which switchPlayList reads before start overwrites it.
	 */
	private PlayList2 lastPlayList = null;

	/**
	 * Number of available clips
	 */
	private int availableClips = 0;

	/**
	 * Lookahead threshold
	 */
	private int lookahead = 2;

	/**
	 * Index of the play item last reported; clips ahead of playback are availableClips minus this.
	 */
	private int playedClips = 0;

	/**
	 * Total size
	 */
	private long totalSize = 0L;

	/**
	 * Set when playback pauses so that getProgress recomputes totalSize.
	 */
	private boolean sizesStale = false;
	/**
	 * Settings to get download rate
	 */
	private UploadTask settings;

	/**
	 * Returned by listeningOn; receive acts only on 2008 and 0x00013881.
	 */
	protected int[] listenedEvents = { 10, 2008, 0x00013881 };

	public TrailersManager2() {
		init();
	}

	/**
	 * Gets the instance.
	 *
	 * @return the TrailersManager instance
	 */
	public static TrailersManager2 getInstance() {
		// Creates the instance on the first call and returns the same one after that.
		if (instance == null) {
			instance = new TrailersManager2();
		}
		return instance;
	}

	private void init() {
		Environment.initialize();
		loadBindXml();
	}

	/**
	 * Start.
	 *
	 * @param list
	 *            title list
	 *
	 */
	public void start(PlayList2 list) {
		reset();
		// Runs before lastPlayList is updated so that it compares the new list with the previous
		// one.
		switchPlayList(list);
		lastPlayList = list;
		// Registering here lets download and play-item notifications reach receive.
		NotificationController.getInstance().addListener(this);
		playList = list;
		clips = new ArrayList(Arrays.asList(list.m2ts));
		// Sorting requires the entries to be Comparable, or Collections.sort throws
		// ClassCastException; the sorted order is what lookahead and progress index into.
		Collections.sort(clips);
		startState = checkState();

		switch (startState) {
		case 0:
			startWithoutDownload();
			break;
		case 1:
			startWithDownload();
			break;
		case 5:
			EventDispatcher.getInstance().dispatch(new Event(20006), getInstance());
			NotificationController.getInstance().sendEvent(3031);
			break;
		default:
			break;
		}
	}

	private void switchPlayList(PlayList2 toList) {
		if (lastPlayList == null) {
			return;
		}
		if (lastPlayList.plnumber == toList.plnumber) {
			return;
		}
		// Loads the previous playlist's entries into clips just long enough for deleteClips, then
		// clears them; this happens only when the playlist number differs.
		clips = new ArrayList(Arrays.asList(lastPlayList.m2ts));
		deleteClips();
		clips = null;
	}

	private void reset() {
		started = false;
		playedClips = 0;
		clips = null;
		stopped = false;
		availableClips = 0;
		// startState, lookahead, totalSize and sizesStale are not reset, so lookahead keeps its
		// last computed value across starts.
		paused = false;
	}

	private void startWithoutDownload() {
		Log.info("Ready to start with no download");
		SelectionState toBeRet = enableClips();
		// Every clip counts as available here, even when enabling fails below.
		availableClips = clips.size();
		if (toBeRet.pending) {
			Log.info("Error Occured " + ErrorText.getText(toBeRet.selectedIndex));
			return;
		}
		// enabled is true only when every file existed and the VFS accepted it; this sends the
		// same event 20001 that onFileDownloaded sends before the trailer has started.
		if (toBeRet.enabled) {
			EventDispatcher.getInstance().dispatch(new Event(20001), this);
		}
	}

	private void startWithDownload() {
		Log.info("Ready to start with download");
		PlaybackManager.getInstance().startDownload(clips);
	}

	/**
	 * Cuts at the first dot, so "00001.m2ts" gives "00001" and "a.b.c" gives "a"; the result is
	 * the clip name that VFSManager.isEnabledClip checks.
	 */
	private String stripExtension(String name) {
		if (name.indexOf(".") == -1) {
			return name;
		} else {
			return name.substring(0, name.indexOf("."));
		}
	}

	/**
	 * Stops at the first missing file with enabled false and pending false, or at the first clip
	 * the VFS refuses with pending true and error index 6. Clips enabled before the stop stay
	 * enabled.
	 */
	private SelectionState enableClips() {
		SelectionState toBeRet = new SelectionState();
		for (int i = 0; i < clips.size(); i++) {
			FileEntry f = (FileEntry) clips.get(i);
			String fileName = f.filename;
			String folder = f.folder;
			Log.info("Folder: " + folder);
			Log.info("file: " + fileName);
			File copy = BindingUnit.getInstance()
					.getFile(folder + File.separator + fileName);
			if (!copy.exists()) {
				toBeRet.enabled = false;
				return toBeRet;
			}
			Log.info("Path " + copy.getPath());
			Log.info("Absolute Path: " + copy.getAbsolutePath());
			String cName = stripExtension(fileName);
			if (VFSManager.getInstance().isEnabledClip(cName)) {
				Log.info("Clip Was Already Enabled");
			} else {
				if (!VFSManager.getInstance().enableClip(copy.getPath())) {
					Log.info("Unable to enable Clip");
					toBeRet.enabled = false;
					toBeRet.selectedIndex = 6;
					toBeRet.pending = true;
					return toBeRet;
				}
			}
		}
		toBeRet.enabled = true;
		return toBeRet;
	}

	/**
	 * Starts the trailer playlist if it was neither started nor stopped
	 * before.
	 */
	public void startTrailer() {
		// Reads playList before taking the lock, so start must have been called first.
		Log.info("Tryign to Start Trailer " + playList.plnumber);
		synchronized (lock) {
			Log.info("Starting Trailer is being processed " + playList.plnumber);
			if (!started && !stopped) {
				Log.info("Trailer was Not Started Before ");
				// Registers a playlist for the same number with end notification 3031 and the
				// online trailer group, adds it to the active disc and its title table, and only
				// then sends 3022.
				Playlist2 trailerPlayList = new RegisteredNotification(
						playList.plnumber, "OnlineTrailer", Project.getInstance()
								.getActiveDisc());
				trailerPlayList.setEndNotification(3031, null);
				trailerPlayList.getIdentification().addGroup(
						"ONLINE_TRAILER_GROUP");
				Project.getInstance().getActiveDisc().AddPL(trailerPlayList);
				Project
						.getInstance()
						.getActiveDisc()
						.addPlToTitleTable(
								trailerPlayList.Name,
								Project.getInstance().getActiveDisc().getTitle(
										"ONLINE_TRAILERS_TITLE").getNumber());
				started = true;
				NotificationController.getInstance().send(3022,
						"ONLINE_TRAILERS_TITLE");
				Log.info("Trailer Started");
			}
		}
	}

	/**
	 * For Testing Purposes
	 */
	public void testPlayList() {
		Log.info("Testing PlasyList");
		VFSManager.getInstance().enableClip(
				BindingUnit.getInstance().getPath("trailers/00000.m2t", true));
		VFSManager.getInstance().enableClip(
				BindingUnit.getInstance().getPath("trailers/00001.m2t", true));
		VFSManager.getInstance().enableClip(
				BindingUnit.getInstance().getPath("trailers/00002.m2t", true));
	}

	/**
	 * Checks every file before deciding. For example, with one of three files missing, 100 bytes
	 * free and a playlist size of 250, the result is 5; with 300 free it is 1.
	 */
	private int checkState() {
		BindingUnit binder = BindingUnit.getInstance();
		boolean available = true;
		int toBeReturned = 1;
		for (int i = 0; i < clips.size(); i++) {
			FileEntry f = (FileEntry) clips.get(i);
			String fileName = f.filename;
			String folder = f.folder;
			if (!BindingUnit.getInstance().getFile(
					folder + File.separator + fileName).exists()) {
				available = false;
			}
		}
		if (available) {
			toBeReturned = 0;
			return toBeReturned;
		}
		// check space
		long freeSpace = binder.getDataAreaInfo().getFreeSpace();
		if (freeSpace < playList.size) {
			toBeReturned = 5;
			Log.info("Not enough disc space to download Trailer");
			return toBeReturned;
		}
		return toBeReturned;
	}

	/**
	 * Stops all current actions and unregisters the manager.
	 */
	public void stop() {
		// Set first, so any later startTrailer does nothing until reset clears it.
		stopped = true;
		NotificationController.getInstance().removeListener(this);
		Log.info("STOP REQUEST Recieved");
		Log.info("UnREgiestered Manager");
		PlaybackManager.getInstance().stop();
		// A started trailer keeps its state and only gets event 2025; otherwise cleanUp resets
		// everything. Event 3031 is sent in both cases.
		if (started) {
			NotificationController.getInstance().sendEvent(2025);
		} else {
			cleanUp();
		}
		NotificationController.getInstance().sendEvent(3031);
	}

	/**
	 * Clean Up TrailersManager
	 */
	public void cleanUp() {
		NotificationController.getInstance().removeListener(this);
		Log.info("Clean Up Reached");
		reset();
		Log
				.info("End Point Reached in TrailersManager. All Actions Stopped Successfully");
		
	}

	/**
	 * Deletes All M2TS Files if exist,
	 */

	public static void clearClips() 
	{
		// Disables each file in the trailers folder only while ProjectController is not active,
		// then deletes it; failures are logged for each file and the loop goes on.
		Log.info("Clearing BUDA");
		File f = BindingUnit.getInstance().getFile("trailers");
		File[] deleteClips = null;
		File temp = null;
		if (f.exists()) 
		{
			deleteClips = f.listFiles();
			if (deleteClips != null) {
				Log.info("Number of M2TS Files Found: " + deleteClips.length);
				for (int i = 0; i < deleteClips.length; i++) {
					temp = deleteClips[i];
					Log.info("Deleting File: " + temp.getName());
					try {
						if(!ProjectController.getInstance().isActive())
					
							VFSManager.getInstance().disableClip(
							temp.getPath());
					} catch (Exception e) 
					{
						Log.error("Exception while Disabling Clip");
					}
					try {
						if (temp.delete()) {
							Log.info("File Deleted Successfully");
						}
					} catch (Exception e) {
						Log.error("Excpetion while Deleting Trailer File");
					}
				}
			}
		}
	}

	private void deleteClips() {
		if (clips == null) {
			Log.info("Returned From Deleted All Clips (UnExpected Error)");
			return;
		}
		for (int i = 0; i < clips.size(); i++) {
			FileEntry f = (FileEntry) clips.get(i);
			String fileName = f.filename;
			String folder = f.folder;
			Log.info("Folder: " + folder);
			Log.info("file: " + fileName);
			File copy = BindingUnit.getInstance()
					.getFile(folder + File.separator + fileName);
			if (copy.exists()) {
				Log.info("Path " + copy.getPath());
				Log.info("Absolute Path: " + copy.getAbsolutePath());
				String cName = stripExtension(fileName);
				// A clip is disabled only when the VFS reports it enabled, and then the file is
				// deleted.
				if (VFSManager.getInstance().isEnabledClip(cName)) {
					Log.info("Clip " + cName + " Was Already Enabled");
					VFSManager.getInstance().disableClip(copy.getPath());
				}
				if (copy.delete()) {
					Log.info("File Deleted Successfully");
				} else {
					Log.info("Error Deleting File");
				}
			} else {
				Log.info("File Doesnt Exist");
			}
		}
		Log.info("All Clips Deleted Successfully");
	}

	public void pause() {

	}

	public int getState() {
		return 0;
	}

	/**
	 * Notifications this manager listens to
	 */

	public int[] listeningOn() {
		return listenedEvents;
	}

	public boolean receive(int id, Object data) {
		Log.info("Notification " + id);

		switch (id) {
		case 2008: {

			// Data must be an Integer for 2008 and a FileEntry for 0x00013881, or the cast throws
			// ClassCastException; true is returned for every id.
			onPlayItemReached((Integer) data);
			break;
		}
		case 0x00013881:
			onFileDownloaded((FileEntry) data);
			break;

		default:
		}
		return true;
	}

	private void onFileDownloaded(FileEntry entry) {
		Log.info("File Download Finish Recieved ");
		SelectionState state;
		// The download under way is taken now; there is none while every clip so far was already
		// stored, and then the speed is unknown.
		settings = PlaybackManager.getInstance().getCurrentDownload();
		int speed = settings != null ? settings.getAverageSpeed() : 0;
		synchronized (this) {
			// enableClip2 takes lock while this monitor is held, so the lock order is this, then
			// lock.
			state = this.enableClip2(entry);
			// Counted even when enabling fails, before the pending check returns.
			availableClips = availableClips + 1;

			Log.info("on File Download Finished Action is being handled ");
			Log.info("Number Of Available CLips " + availableClips);
			Log.info("Number  of PLayed Clips " + playedClips);

			if (state.pending) {
				Log.info("Error Occured: " + ErrorText.getText(state.selectedIndex));
				return;
			}

			if (state.enabled) {
				Log.info("File Enabled Successfully " + entry.filename);
			} else {
				Log.info("File Was NOT Enabled Successfully " + entry.filename);
			}

			if (!started) {
				EventDispatcher.getInstance().dispatch(new Event(20001), this);
			} else if (paused) {
				Log.info("PLayer Was Paused Before");
				// Resumes once the buffer ahead reaches the lookahead, or when every clip has
				// arrived.
				if (speed > 0) {
					// Recomputed only when a positive speed is known; otherwise the previous
					// lookahead stays.
					lookahead = computeLookahead(speed);
				}
				// For example, with 5 available, 3 played and a lookahead of 2, 5 - 3 = 2 meets
				// the threshold, so event 20004 is sent and the rate goes back to 1.
				if ((availableClips - playedClips) >= lookahead || availableClips == clips.size()) {
					EventDispatcher.getInstance().dispatch(new Event(20004), this);
					Log.info("Player Was Paused ");
					PlayerController.getInstance().setRate(1.0F);
					Log.info("Trailer is RESUMED SUCCESSFULLY");
					paused = false;
				}
			}
		}

	}

	/**
	 * Starts from a lookahead of 2 and raises it while the estimated time, playedClips * 3 plus
	 * filesize / speed (in integer division) for each clip from playedClips + lookahead to the
	 * end, is at least (count - 1) * 3. The result never exceeds the clip count unless that count
	 * is below 2. For example, with 4 clips, none played, speed 10 and the last two clips sized
	 * 100: at 2 the total is 20 >= 9, at 3 it is 10 >= 9, so the result is 4. Speed must be
	 * positive.
	 */
	private int computeLookahead(int speed) {
		int toBeReturned;
		int number = clips.size();
		int totalTime = 0;
		toBeReturned = 2;
		totalTime = playedClips * 3;
		while (toBeReturned < number) {
			totalTime = playedClips * 3;
			for (int i = playedClips + toBeReturned; i < number; i++) {
				FileEntry f = (FileEntry) clips.get(i);
				totalTime += f.filesize / speed;

			}

			if (totalTime >= (number - 1) * 3) {
				toBeReturned++;

			} else {
				break;
			}

		}
		return toBeReturned;

	}

	private void onPlayItemReached(Integer itemIndex) {
		Log.info("PLay Item Reached is recieved waiting to be handled");

		// Play items are ignored until the trailer has started.
		if (!started) {
			return;
		}
		synchronized (this) {

			playedClips = itemIndex.intValue();
			Log.info("PLay Item Reached " + playedClips);
			// For example, with 3 available, 2 played and a lookahead of 2, only 1 clip lies
			// ahead, so playback is paused unless all clips are already available.
			if ((availableClips - playedClips) < lookahead && availableClips != clips.size()) {
				PlayerController.getInstance().setRate(0.0F);

				paused = true;
				sizesStale = true;
				Log.info("Player is Paused");
				EventDispatcher.getInstance().dispatch(new Event(20003), this);
			}
		}
	}

	/**
	 * Before start, sums the full sizes of lookahead clips from playedClips; after start, takes
	 * only the clip after the current one. The list must hold those indexes.
	 */
	public void computeTotalSize() {
		totalSize = 0;
		int index = playedClips;
		if (!started) 
		{
			for (int i = 0; i < lookahead; i++) 
			{
				FileEntry f = (FileEntry) clips.get(index);
				totalSize += f.filesize;
				index++;
			}
		} else {
			// trailer playing now

			FileEntry f = (FileEntry) clips.get(index + 1);
			totalSize = f.filesize;
		}

	}

	/**
	 * Returns Downloaded Size in %age
	 */
	public long getProgress() {
		long downloadedTotalSize = 0;
		int index = playedClips;

		// The total is recomputed after a pause or while it is still zero.
		if (sizesStale || totalSize == 0) {
			sizesStale = false;
			computeTotalSize();

		}
		if (!started) {
			for (int i = 0; i < lookahead; i++) {
				FileEntry f = (FileEntry) clips.get(index);
				downloadedTotalSize += f.size_on_disc;
				index++;
			}

		} else {
			// trailer playing now
			FileEntry f = (FileEntry) clips.get(index + 1);
			downloadedTotalSize += f.size_on_disc;
		}

		// Divides the on-disc bytes of the same clips by their full size in integer arithmetic; 50
		// of 200 bytes gives 25.
		return (downloadedTotalSize * 100) / totalSize;
	}

	/**
	 * Reports enabled when the clip is already enabled or the VFS accepts it. A refusal gives
	 * pending with error index 6, and a missing file gives enabled false without pending.
	 */
	private SelectionState enableClip2(FileEntry entry) {
		Log.info("In enable Enabling Clip: " + entry.filename);
		synchronized (lock) {
			SelectionState enableState = new SelectionState();
			Log.info("In Lock In enable Enabling Clip: " + entry.filename);
			Log.info("Enabling Clip: " + stripExtension(entry.filename));
			String fileName = entry.filename;
			String folder = entry.folder;
			File copy = BindingUnit.getInstance().getFile(
					folder + File.separator + fileName);
			if (copy.exists()) {

				String clipName = stripExtension(fileName);
				Log.info("File Exists " + clipName
						+ " And Going to check if enabled before");
				if (VFSManager.getInstance().isEnabledClip(clipName)) {
					Log.info("Clip " + clipName + " Was Already Enabled");
					enableState.enabled = true;
					return enableState;
				} else {
					Log.info("Clip " + clipName + " Was Not Enabled Beforeee");
					boolean available = VFSManager.getInstance().enableClip(
							copy.getPath());
					if (available) {

						enableState.enabled = true;
						return enableState;
					} else {

						enableState.pending = true;
						enableState.selectedIndex = 6;
						enableState.enabled = false;
						return enableState;
					}

				}

			} else {
				enableState.enabled = false;
				return enableState;
			}
		}

	}

	public TrailerList getTrailers() {
		return trailers;
	}

	public PlayList2 getPlayList() {
		return playList;
	}

	public ArrayList getClips() {
		return clips;
	}

	public HashMap getExtraInfo() {
		return null;
	}

	public Identification getIdentification() {
		return identification;
	}

	public void loadBindXml() {
		// Reads bd_bound.xml from the resource path. Parse and read errors are logged, but
		// bindInfo is still non-null, so trailers takes whatever the parse filled in.
		File bindFile = new File(ProjectSettings.getInstance()
				.GetResourcePath()
				+ "bd_bound.xml");

		Log.info("Checking Client Version ???");
		ServerResponse bindInfo = null;

		if (bindFile.exists()) {
			Log.info("Bind.xml file exists");
			bindInfo = new ServerResponse();
			try {
				Log.info("Trying to read trailer information from bind.xml");
				BindParser.parse(new Connection(new FileInputStream(
						bindFile)), bindInfo);
				Log.info("Trailers Info read successfully");

			} catch (FileNotFoundException e) {
				Log.info("Exception: Bind.xml File not found");
				e.printStackTrace();
			} catch (CauseException e) {
				e.printStackTrace();
				Log.info("Exception: Error Parsing bind.xml");
			} catch (IOException e) {
				e.printStackTrace();
				Log.info("Exception: " + e.getMessage());
			}
		}

		if ((bindInfo != null)) {
			trailers = bindInfo.trailers;
		}


	}
}
