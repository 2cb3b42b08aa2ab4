/*
 * Drives playback of a downloadable trailer playlist, holding playback paused until enough clips
 * are on disc. start resets the counters, deletes a previous playlist's files when its number
 * differs, sorts the clips, and then enables them at once, has PlaybackManager download them, or
 * reports too little space. receive handles download-finished notifications, which enable each
 * clip and start or resume playback, and play-item notifications, which pause it when too few
 * downloaded clips lie ahead. Those handlers share the counters and paused under this object's
 * monitor, while lock guards clip enabling and startTrailer.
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

public class TrailersManager3 implements EventListener,PlaybackControl2
{
	
	private static TrailersManager3 instance = null;	
	private TrailerList trailerList;
    private PlayList2 currentPlaylist = null;
    private ArrayList clips = null;
    /**
     * Result of checkDownloadState: 0 means all clips are stored, 1 means a download is needed,
     * and 5 means there is not enough free space.
     */
    private int startState = -1;
    /**
     * Guards startTrailer and enableClip3; onFileDownloaded takes it while holding this object's
     * monitor, so the order is monitor first, then lock.
     */
    private Object lock = new Object();
    private Object downloadLock = new Object();
    private boolean trailerStarted = false;
    /**
     * Set by stop before anything else, so a later startTrailer does nothing until reset clears
     * it.
     */
    private boolean stopRequested = false;
    private Identification identification = new Identification("Trailers Manager");
    private boolean paused = false;
    /**
     * The playlist of the previous start; reset leaves it set so that clearIfChanged can compare
     * it with the next one.
     */
    private PlayList2 playlistRequest = null;
    /**
     * Clips counted as on disc, including ones from download notifications whose clip failed to
     * enable.
     */
    private int availableClips = 0;
    /**
     * Clips that must be buffered ahead of the playing one before playback goes on; it stays 1
     * until computeBatch sets it.
     */
    private int clipsPerBatch = 1;
    /**
     * Index of the play item last reached, as passed with event 2008.
     */
    private int playedClips = 0;
    /**
     * Bytes of the clips that getProgress measures, set by updateBatchSize.
     */
    private long batchSize = 0;
    /**
     * Set when playback pauses, so that the next getProgress recomputes batchSize.
     */
    private boolean resumePending = false;
    private UploadTask bitrateSource = null;
	
	public static TrailersManager3 getInstance()
	{
		if (instance == null)
		{
			instance = new TrailersManager3();	
		}
		
		return instance;
	}
	
	public TrailersManager3()
	{
		 init();
	}
	
	private void init()
	{
		Environment.initialize();
		loadBindFile();
	}	
	
	public void start(PlayList2 tplist)
	{
		reset();
		// Must run before playlistRequest is replaced, since it compares the old request's number
		// with the new one.
		clearIfChanged(tplist);
		playlistRequest = tplist;
        NotificationController.getInstance().addListener(this);
        currentPlaylist = tplist;
        clips = new ArrayList(Arrays.asList(tplist.m2ts));
        // The index arithmetic in computeBatch, updateBatchSize and getProgress runs over this
        // sorted order.
        Collections.sort(clips);
        startState = checkDownloadState();
        
        // checkDownloadState returns only 0, 1 or 5, so each outcome has a case.
        switch(startState)
        {
        
        	case 0 :  startWithoutDownload();
        		   	  break;
	        case 1 :  startWithDownload();
				      break;
	        // With too little space the failure is reported and the end event 3031 is sent without
	        // starting.
	        case 5 :  EventDispatcher.getInstance().dispatch(new Event(20006),getInstance());
				      NotificationController.getInstance().sendEvent(3031);
	        	      break;
        }
	}
	
	private void clearIfChanged(PlayList2 currPlaylist)
    {        
        if(playlistRequest == null)
        {
            // First start: there is no earlier playlist whose files could be deleted.
            return;
        }
        
        // The same playlist number keeps the files already downloaded.
        if(playlistRequest.plnumber == currPlaylist.plnumber)
            return;
        else 
        {
            ArrayList tob = new ArrayList(Arrays.asList(playlistRequest.m2ts));
            clips = tob;	// must be set before deleteAllClips()
            deleteAllClips();
            clips = null;
        }
       
    }
	
	private void reset()
	{
        trailerStarted = false;
        playedClips = 0;
        clips = null;
        stopRequested = false;
        availableClips = 0;
        paused = false;
	}
			
	private void startWithoutDownload()
	{
		Log.info("Ready to start with no download");
		ClipResult results = checkClipsEnabled();
		// Every clip was found on disc, so all of them count as available.
		availableClips = clips.size();
		// A missing file leaves both failed and success false, so nothing is logged or dispatched;
		// event 20001 goes out only when every clip is enabled.
		if(results.failed == true)
		{
			Log.info("Error Occured " + ErrorText.describe(results.errorCode));
		}
		else if(results.success == true)
		{
			EventDispatcher.getInstance().dispatch(new Event(20001), this);
		}
		
	} 
	
	private void startWithDownload()
	{
		Log.info("Ready to start with download");
		PlaybackManager.getInstance().startDownload(clips);
	}
	
	private String stripExtension(String name1)
	{
		// Cuts at the first dot: "00001.m2ts" gives "00001" and "a.b.m2ts" gives "a"; a name
		// without a dot is returned as is.
		if(name1.indexOf(".") == -1)
		{
			return name1;
		}
		return name1.substring(0,name1.indexOf("."));
	}
	
	private ClipResult checkClipsEnabled()
	{
		ClipResult result = new ClipResult();
		for(int i=0;i<clips.size();i++)
		{
		
			FileEntry test = (FileEntry)clips.get(i);
			String name = test.filename;
			String folder = test.folder;
			
			Log.info("Folder: "+folder);
			Log.info("file: "+name);
			
			File fn = null;
			
			fn  = BindingUnit.getInstance().resolveFile(folder + File.separator + name);
			
			// Returns at the first missing file, without an error code or the failed flag.
			if(!fn.exists())
			{
				result.success = false;
				return result;
			}
			
			Log.info("Path "+fn.getPath());
			Log.info("Absolute Path: "+fn.getAbsolutePath());
			String clip = stripExtension(name);
			// isEnabledClip takes the name without its extension, while enableClip takes the full
			// path.
			if(VFSManager.getInstance().isEnabledClip(clip))
			{
				Log.info("Clip Was Already Enabled");
			}
			else
			{
				boolean result2 = VFSManager.getInstance().enableClip(fn.getPath());
				if(result2 == false)
				{
					Log.info("Unable to enable Clip");
					result.success = false;
					result.errorCode = 6;
					result.failed = true;
					return result;
				}
			}
			
		}
		result.success = true;
		return result;		
	}
	
	public void startTrailer()
	{
		Log.info("Tryign to Start Trailer "+currentPlaylist.plnumber);
		synchronized(lock)
		{			
			Log.info("Starting Trailer is being processed "+currentPlaylist.plnumber);
			// trailerStarted keeps the playlist from being registered twice for one start, and
			// stopRequested blocks registration after stop.
			if(!trailerStarted && !stopRequested)
			{
			    Log.info("Trailer was Not Started Before ");
			    Playlist2 pl = new RegisteredNotification(currentPlaylist.plnumber,"OnlineTrailer",Project.getInstance().getActiveDisc());
			    // The playlist ends with notification 3031, the same one that stop and the
			    // no-space case send.
			    pl.setEndNotification(3031,null);
			    pl.getIdentification().addGroup("ONLINE_TRAILER_GROUP");
			    Project.getInstance().getActiveDisc().AddPL(pl);
			    // Maps the new playlist into the title named ONLINE_TRAILERS_TITLE before 3022 is
			    // sent for that title.
			    Project.getInstance().getActiveDisc().addPlToTitleTable(pl.Name,Project.getInstance().getActiveDisc().getTitle("ONLINE_TRAILERS_TITLE").getNumber());
			    trailerStarted = true;
			    NotificationController.getInstance().send(3022,"ONLINE_TRAILERS_TITLE");
			    Log.info("Trailer Started");
			}
		}
		
	}
	
	public void testPlaylist()
	{
		Log.info("Testing PlasyList");
		// Enables three fixed clips from the trailers folder, independent of any playlist.
		VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00000.m2t",true));
		VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00001.m2t",true));
		VFSManager.getInstance().enableClip(BindingUnit.getInstance().resolvePath("trailers/00002.m2t",true));
	}
		
	private int checkDownloadState()
	{
		boolean exists = true;
		BindingUnit unit = BindingUnit.getInstance();
		// Checks every clip without stopping early; one missing file is enough to require a
		// download.
		for(int i=0;i < clips.size();i++)
		{
			FileEntry test = (FileEntry)clips.get(i);
			String name = test.filename;
			String folder = test.folder;
			
			File fn = null;
			fn = BindingUnit.getInstance().resolveFile(folder + File.separator + name);
			
			if(!fn.exists())
			{
				exists = false;
			}
		}
		
		if(exists)
		{
			return 0;
		}
		else
		{
			long free = unit.getDataAreaInfo().getFreeSpace();
			// Free space is compared with the whole playlist size, even when some clips are
			// already stored. Example: 100 free against a size of 150 gives 5.
			if(free < currentPlaylist.size)
			{
				Log.info("Not enough disc space to download Trailer");
				return 5;
			}
			else
			{
				return 1;
			}
		}
		
	}
		
    public void stop()
    {
        // Set first so that a startTrailer call after this point cannot register the playlist.
        stopRequested = true;
        
        NotificationController.getInstance().removeListener(this);
        Log.info("STOP REQUEST Recieved");
        Log.info("UnREgiestered Manager");
        PlaybackManager.getInstance().stop();
        // Only a trailer that never started is cleaned up here; for a started one event 2025 is
        // sent instead, and 3031 follows in both cases.
        if(trailerStarted == true)
        {
            NotificationController.getInstance().sendEvent(2025);
        }
        else
            cleanUp();
         
        NotificationController.getInstance().sendEvent(3031);
    }
    
    public void cleanUp()
    {
        NotificationController.getInstance().removeListener(this);
        Log.info("Clean Up Reached");
        // reset leaves playlistRequest and currentPlaylist set, so the next start can still
        // compare and delete the old files.
        reset();
        Log.info("End Point Reached in TrailersManager. All Actions Stopped Successfully");
    }
    
    public static void clearDownloads()
    {
        Log.info("Clearing BUDA");
        File dir = BindingUnit.getInstance().resolveFile("trailers");
        File [] list = null;
        
        // Deletes every file in the trailers folder, not only those of one playlist; listFiles
        // returns null when the folder cannot be listed.
        if(dir.exists())
        {
            list = dir.listFiles();
            if(list != null)
            {
                Log.info("Number of M2TS Files Found: "+list.length);
                for(int i=0;i< list.length;i++)
                {
                    File clearedFile = list[i];
                    Log.info("Deleting File: "+clearedFile.getName());
                    try
                    {
                        // Clips are disabled only while ProjectController reports inactive, but
                        // each file is deleted either way; each step catches its own exception, so
                        // one bad file does not stop the loop.
                        if(!ProjectController.getInstance().isActive())
                            VFSManager.getInstance().disableClip(clearedFile.getPath());
                    }
                    catch(Exception ex)
                    {
                        Log.error("Exception while Disabling Clip");
                    }
                    try
                    {
                       if(clearedFile.delete())
                         Log.info("File Deleted Successfully");
                    }
                    catch(Exception ex)
                    {  
                        Log.error("Excpetion while Deleting Trailer File");
                    }
                }
            }
        }
    }
    	    
    private void deleteAllClips()
    {
        if(clips == null)
        {
            // A null list is only logged, and nothing is deleted.
            Log.info("Returned From Deleted All Clips (UnExpected Error)");
            return;
        }
        
        for(int i=0;i<clips.size();i++)
		{
			FileEntry test = (FileEntry)clips.get(i);
			String name = test.filename;
			String folder = test.folder;
			
			Log.info("Folder: "+folder);
			Log.info("file: "+name);
			
			File fn = null;
			
			fn  = BindingUnit.getInstance().resolveFile(folder + File.separator + name);
			
			if(fn.exists())
			{
                Log.info("Path "+fn.getPath());
    			Log.info("Absolute Path: "+fn.getAbsolutePath());
    			String clip = stripExtension(name);
    			// A clip is disabled before its file is deleted, and only if it is currently
    			// enabled.
    			if(VFSManager.getInstance().isEnabledClip(clip))
                {
    				Log.info("Clip "+clip+" Was Already Enabled");
                    VFSManager.getInstance().disableClip(fn.getPath());
                }
                if(fn.delete())
                    Log.info("File Deleted Successfully");
                else 
                    Log.info("Error Deleting File");
			}
			else
                Log.info("File Doesnt Exist");
			
		}
        
        Log.info("All Clips Deleted Successfully");
    }
	
	public void pause()
	{
	}
	
	public int getState()
    {
		return 0;
	}
	
	public void loadBindFile()
	{
		File fn = new File(ProjectSettings.getInstance().GetResourcePath()+"bd_bound.xml");
		Log.info("Checking Client Version ???");
		
		ServerResponse sr = null;
		// Without the file, sr stays null and trailerList keeps its previous value.
		if(fn.exists())
		{
			Log.info("Bind.xml file exists");
			sr  = new ServerResponse();
			try 
			{
				Log.info("Trying to read trailer information from bind.xml");
				BindParser.parse(new Connection(new FileInputStream(fn)), sr);
				Log.info("Trailers Info read successfully");
			}
			catch (FileNotFoundException e) 
			{
				Log.info("Exception: Bind.xml File not found");
			    e.printStackTrace();
			} 
			catch (CauseException e) 
			{
				e.printStackTrace();
				Log.info("Exception: Error Parsing bind.xml");
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			    Log.info("Exception: "+e.getMessage());
			}
		}
		
	// sr stays non-null when parsing throws, so trailerList then takes whatever sr.trailers held
	// at that point.
	if(sr != null)
		this.trailerList = sr.trailers;
	}
	
	/**
	 * Event 10 is listed, but receive only logs it.
	 */
	protected int listenedIds[] = {10,
			2008,
	        80001};

	public int[] listeningOn()
    {
		return listenedIds;
	}

	public boolean receive(int event, Object param) 
    {
		Log.info("Notification "+event);
		switch(event)
		{
		    case 2008 : onPlayItemReached((Integer)param);
		    		    break;
			case 80001 : onFileDownloaded((FileEntry) param);		
		    			 break;
		}		
		// Every event is answered with true, whether handled or not.
		return true;
	}

	private void onFileDownloaded(FileEntry param) 
	{
		Log.info("File Download Finish Recieved ");
		int batch = 0;
		// The download under way is taken now; there is none while every clip so far was already
		// stored, and then the speed is unknown.
		bitrateSource = PlaybackManager.getInstance().getCurrentDownload();
		int downSpeed = bitrateSource != null ? bitrateSource.getAverageSpeed() : 0;
		
		synchronized(this)
		{
			// enableClip3 takes lock while this monitor is held.
			ClipResult result = enableClip3(param);
			// Counted before the result is checked, so a clip that failed to enable still counts
			// as available.
			availableClips ++;
			Log.info("on File Download Finished Action is being handled ");
			Log.info("Number Of Available CLips "+availableClips);
			Log.info("Number  of PLayed Clips "+playedClips);
			if(result.failed == true)
			{
				Log.info("Error Occured: "+ErrorText.describe(result.errorCode));
				// On failure, neither a start nor a resume is attempted.
				return;
			}
			else if(result.success == true)
			{
				Log.info("File Enabled Successfully "+param.filename);
				
			}
			else
			{
				Log.info("File Was NOT Enabled Successfully "+param.filename);
			}
			
			// Until playback starts, each finished download dispatches 20001 again.
			if(trailerStarted == false)
			{
					EventDispatcher.getInstance().dispatch(new Event(20001), this);
			}
			else if(paused == true) // paused while play
			{
					Log.info("PLayer Was Paused Before");
					// Integer division gives seconds per clip; with the speed unknown the batch is
					// one clip.
					if(downSpeed > 0 && (param.filesize/downSpeed) < 3)
					{
						// Example: a 6,000,000-byte clip at 3,000,000 bytes per second takes 2
						// seconds, under 3, so the batch is computed; at 1,000,000 bytes per
						// second it takes 6 and the batch is 1.
						clipsPerBatch = computeBatch(downSpeed);
					}
					else
					{
						clipsPerBatch = 1;
					}
					
					// Playback resumes once the buffered clips reach the batch, so
					// overshooting the count also resumes.
					if((availableClips - playedClips) >= clipsPerBatch)
					{
						// On resume, 20004 is dispatched first, then the rate goes back to 1.0 and
						// paused is cleared.
						EventDispatcher.getInstance().dispatch(new Event(20004),this);
						Log.info("Player Was Paused ");
						PlayerController.getInstance().setRate(1.0f);
						Log.info("Trailer is RESUMED SUCCESSFULLY");
						paused = false;
					}
			}
		}			
	}

	private int computeBatch(int downSpeed) 
	{
		// The first pass tries half the remaining clips plus one, summing the clips from the
		// middle of the remainder to the end of the list. Example: 10 clips with 2 played leave 8,
		// so the first pass tries a batch of 5 against clips 6 to 9 with 15 seconds.
		int remainingClips  = clips.size() - playedClips;
		int startIndex = playedClips + remainingClips/2; 
		int totalSize = 0;
		int cnt = 0;
		// The field is set here as well as returned, and the caller assigns the result to it
		// again.
		clipsPerBatch = remainingClips/2 + 1;		
		while(clipsPerBatch < (remainingClips))
		{
			int longestTimeSure = clipsPerBatch * 3; //3 seconds per clip in the batch
			totalSize = 0;
			for(int j = startIndex ; j < clips.size() ; j++)
			{
				FileEntry entry = (FileEntry)clips.get(j);
				// totalSize is reset on each pass, so only this pass's clips are counted.
				totalSize += entry.filesize;
			}
			
			// The pass succeeds when the download rate times the batch's seconds covers the summed
			// bytes.
			if(downSpeed * longestTimeSure >= totalSize)//bytes per sec * sec;
			{
				break;
			}
			else
			{
				// Each failed pass drops the first summed clip and adds 3 seconds, so the test
				// eases; the loop ends at the full remainder, 8 in the example above.
				startIndex++;
				clipsPerBatch ++;
			}
		}
		
		return clipsPerBatch;
	}

	private void onPlayItemReached(Integer param) 
	{
		Log.info("PLay Item Reached is recieved waiting to be handled");
		// Ignored until the trailer has started.
		if(trailerStarted == false)
		  return;
		
		synchronized(this)
		{
			playedClips = param.intValue();
			Log.info("PLay Item Reached "+playedClips);
			// Pauses when fewer clips are buffered ahead than the batch needs, unless every clip
			// is already on disc. Example: 4 available, 3 played and a batch of 2 leave 1 ahead,
			// so with 10 clips playback pauses.
			if(((availableClips - playedClips) < clipsPerBatch) && (availableClips != clips.size()))
			{
				PlayerController.getInstance().setRate(0.0f);
				paused = true;
				resumePending = true;
				Log.info("Player is Paused");
				EventDispatcher.getInstance().dispatch(new Event(20003),this);
			}			
		}
	}
	
	public void updateBatchSize()
	{

		batchSize = 0;
		int startIndex = playedClips;
		
		
		// Before the start, the batch is the first clipsPerBatch clips from playedClips; after it,
		// only the clip after the one reached. These indexes must lie inside clips. Example:
		// playedClips 0 and a batch of 3 sum the filesize of clips 0, 1 and 2.
		if(trailerStarted == false)
		{	
			for(int i = 0 ; i < clipsPerBatch ; i ++)
			{
				FileEntry entry = (FileEntry)clips.get(startIndex);
				batchSize += entry.filesize;
				startIndex++;
			}
		}
		else
		{
			FileEntry entry = (FileEntry)clips.get(startIndex + 1);
			batchSize = entry.filesize;
		}
		
	}
	
	
	public long  getProgress()
	{
		long progress = 0;
		int startIndex = playedClips;
		
		// The batch size is refreshed once after each pause, or when not yet computed, before progress is computed.
		if(resumePending || batchSize == 0)
		{
			resumePending = false;
			updateBatchSize();
		}
		
		
		if(trailerStarted == false)
		{
			// Uses the same clips as updateBatchSize, measured by size_on_disc instead of
			// filesize.
			for(int i = 0 ; i < clipsPerBatch ; i ++)
			{
				FileEntry entry = (FileEntry)clips.get(startIndex);
				progress += entry.size_on_disc;
				startIndex++;
			}
		}
		else
		{
			FileEntry entry = (FileEntry)clips.get(startIndex + 1);
			progress = entry.size_on_disc;
		}
		// updateBatchSize above sets batchSize; it stays 0 only for clips of size 0.
		long donePerc = (progress * 100)/batchSize;//percentage of the batch already on disc
		// Example: 500,000 of 2,000,000 bytes on disc gives 25; the division truncates.
		return donePerc;
	}
	
	
	private ClipResult enableClip3(FileEntry p)
    {
        Log.info("In enable Enabling Clip: "+p.filename);
        synchronized(lock)
        {
            // A missing file gives success false without failed; an already enabled clip or a
            // successful enable gives success; and a failed enable sets failed with error code 6.
            ClipResult ret = new ClipResult();
            Log.info("In Lock In enable Enabling Clip: "+p.filename);
            Log.info("Enabling Clip: "+stripExtension(p.filename));

			String name = p.filename;
			String folder = p.folder;
			
			File fn = null;
			fn = BindingUnit.getInstance().resolveFile(folder + File.separator + name);
			
			if(fn.exists())
			{
				String clipName = stripExtension(name);
				Log.info("File Exists "+clipName+" And Going to check if enabled before");
				if(VFSManager.getInstance().isEnabledClip(clipName))
				{
				    Log.info("Clip "+clipName+" Was Already Enabled");
				    ret.success = true;
				     return ret;
				}
				else
				   Log.info("Clip "+clipName+" Was Not Enabled Beforeee");
				    
				if(VFSManager.getInstance().enableClip(fn.getPath()))
				{
					ret.success = true;
					return ret;
				}
				else
				{
					ret.failed = true;
					ret.errorCode = 6;
				    ret.success = false;
				    return ret;
				}
			}
			else
			{
			    ret.success = false;
				return ret;
			}
        }
    }
    
    public TrailerList getTrailerList()
    {
        return trailerList;
    }
    
   
    public PlayList2 getPlaylist()
    {
        return currentPlaylist;
    }
    
    public ArrayList getClips()
    {
        // The list itself, replaced by each start and set to null by reset.
        return clips;
    }
    
    public HashMap getExtraInfo()
    {
        return null;
    }

    public Identification getIdentification()
	{
		return identification;
	}

    public boolean isPaused()
    {
        return paused;
    }
	
}
