/*
 * Downloads a list of FileEntry items one after another on a thread started through ThreadPool,
 * using one instance created on the first getInstance call. startDownload stores the list and sets
 * running before the thread starts; run skips entries whose final file exists, otherwise
 * downloadFile fetches into a temporary name and verifies the checksum, and the temp file is
 * renamed to the final name. Each present or completed entry is posted as 80001; a failure deletes
 * the temp file, dispatches 20005, sends 3031 and ends the run. stop sets stopRequested and waits
 * for run to clear running.
 */
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class PlaybackManager implements  EventSource
{
	private static PlaybackManager instance = null;
	private BindingUnit fileLocator = BindingUnit.getInstance();

	private ArrayList pending = null;
	
	private static final String tempSuffix = "tmp";

	/**
	 * Written by the caller of stop and read by the download thread; volatile makes each side see
	 * the other's writes.
	 */
	private volatile boolean stopRequested = false;
	
	UploadTask currentDownload = null;
	
	/**
	 * Static progress counter sampled about every 300 ms during a transfer and set back to 0 when
	 * it finishes.
	 */
	private static long bytesSoFar;

	private volatile boolean running = false;

	public static PlaybackManager getInstance()
	{
		if ( instance == null )
		{
			instance = new PlaybackManager();
		}

		return instance;
	}

	public void stop()
	{
		Log.logFatal("Stop Request Recieved At the Downloader Thread");
		stopRequested = true;
		if(currentDownload != null)
			currentDownload.stop();
		
		// With no run in progress the state is reset at once; otherwise the caller blocks, polling
		// every 50 ms, until run reaches a stop check and clears running.
		if(!running)
		{
			reset();
			return;
		}
		
		while(running)
		{
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		reset();
	}

	public void startDownload( ArrayList files )
	{
		// Flags are cleared and running is set before the thread starts, so a stop arriving right
		// after this call still waits for the new run.
		stopRequested = false;
		currentDownload = null;
		this.pending = files;
		running = true;
		ThreadPool.start(this, "TRAILERS_DOWNLOAD");
	}

	public void download( ArrayList files )
	{
		startDownload(files);
	}

	public void run()
	{
		FileEntry file = null;
		
		for ( int index=0;index<pending.size();index++ )
		{
			
			if(stopRequested)
			{
				running = false;
				return;
			}
			
			file = (FileEntry) pending.get(index);
			
			File ovf = fileLocator.findFile(file.folder + File.separator + file.filename );
			
			if ( !ovf.exists() )
			{
				Log.logDebug("M2TS File: "+file.filename+" doesnt exist");
				
				SelectionState state = downloadFile( file );
				
				// A stop during the transfer wins over its result: the partial temp file is
				// deleted and no event is sent.
				if ( stopRequested)
				{
					Log.logDebug("Downloader Stopped ");
					deleteTempFile(file);
					running = false;
					return;
				}
				
				// Any failure ends the whole run, leaving later entries unprocessed.
				if(state.pending)
				{
					Log.logFatal("Downloader Stopped Manually due to error ");
					deleteTempFile(file);
					running = false;
					EventDispatcher.getInstance().dispatch(
	                        new Event( 20005 ) , TrailersManager2.getInstance() );
	                NotificationController.getInstance().sendEvent( 3031 );

					return;
				}
				
				// enabled is true only after a finished transfer whose digest matched.
				if ( state.enabled )
				{
					String tempFileName = file.filename;
					tempFileName = tempName ( tempFileName );
					String path = file.folder;
					
					File tempFile = fileLocator.getFile(path+ File.separator + tempFileName,true);
					
					Log.logDebug("File: "+tempFileName+" Downloaded Successfully");
					
					tempFile.renameTo(fileLocator.getFile(path + File.separator + file.filename,true));
					
					Log.logDebug("File Renamed to : "+file.filename+" Successfully");
					
					NotificationController.getInstance().post(80001,file);

				} 
				
			} // if valid file
			else
			{
				Log.logDebug("M2TS File: "+file.filename+" already exist");

				NotificationController.getInstance().post(80001,file);
			}
			
		} // for
		
		running = false;
	
	} // run method
	
	private void deleteTempFile ( FileEntry file )
	{
		Log.logDebug("Deleteing Temp File");
		File tempFile = fileLocator.getFile(file.folder + File.separator + tempName(file.filename),true);
		
		if(tempFile.exists())
		{
			tempFile.delete();
			Log.logDebug("Temp FIle Deleted Successfully");
		}
		else
		{
			Log.logDebug("Temp File Doesnot exist");
		}
	}

	private void reset ()
	{
		Log.logDebug("Downloader Thread Stopped");
		pending = null;
		running = false;
		stopRequested = false;
		currentDownload = null;
	}

	/**
	 * Downloads the file into a temp file and checks its checksum.
	 * @param file
	 * @return the outcome of the download
	 */
	private SelectionState downloadFile( FileEntry file )
	{
		SelectionState state;
		
		state = new SelectionState ();
		
		Log.logDebug("Going To Download File: "+file.filename);
		
		String path = file.folder;
		String filename = file.filename;
		
		// create temp file to download
		
		File tempFile = fileLocator.getFile(path+ File.separator + tempName(filename), true );
		
		if ( !tempFile.getParentFile().exists() )
		{
			tempFile.getParentFile().mkdirs();//create directory
		}
		
		// An existing temp file is left in place and only a missing one is created; a creation
		// failure is reported with selectedIndex 2, while every later failure uses 3.
		if ( ! tempFile.exists() )
		{
			try
			{
				tempFile.createNewFile();
			}
			catch (IOException e)
			{
				state.pending = true;
				state.enabled = false;
				state.selectedIndex = 2;
				e.printStackTrace();
				return state;
			}
		} // if 
		
		try
		{
			// never run; they keep the handlers below valid
			if(false)
			{
				throw (DownloadException) null;
			}
			if(false)
			{
				throw (CauseException) null;
			}

			currentDownload = BindingManager.getInstance().startDownload(file,tempFile);
			
			Log.logFatal("File Download Started");
			
			// Polls until the transfer reports finished; while a stop is pending, stop is sent to
			// the transfer on every pass.
			while(!currentDownload.isFinished())
			{
				try{
					bytesSoFar = currentDownload.getBytesSent();
					Thread.sleep(300);
					if(stopRequested)
					{
						if(currentDownload != null)
							currentDownload.stop();
					}
				}
				catch (InterruptedException e)
				{
					Log.logDebug("Thread sleep failed");
				}
			}
			bytesSoFar = 0;
			
			Log.logFatal("File Download Finished");
			
			
			if(stopRequested)
			{
				state.pending = true;
				state.enabled = false;
				state.selectedIndex = 3;		
				return state;
			}
			if(currentDownload.isSuccess())
			{
				Log.logDebug("Expected chksum "+file.chksum);
				String chkSum = currentDownload.getDigestHex();
				Log.logDebug("calculated chksum "+chkSum);

				// A null or empty digest fails, and otherwise the hex digest must equal
				// file.chksum exactly, case included.
				if ( chkSum == null || chkSum.equals("") || !chkSum.equals(file.chksum)) 
				{
					Log.logFatal("Cheksum failed for downloaded file");
					state.pending = true;
					state.enabled = false;
					state.selectedIndex = 3;
				
					return state;
					
				}
				
				Log.logDebug("Download completed with total size of "+currentDownload.getBytesSent()+" bytes");
									
				state.enabled = true;

				return state;
			}
			
			else
			{
				Log.logFatal("Failed to download file");
				state.pending = true;
				state.enabled = false;
				state.selectedIndex = 3;
				
				return state;
			}
				
		}
		catch (DownloadException e)
		{
			Log.logFatal("Failed to download file 1");
			state.pending = true;
			state.enabled = false;
			state.selectedIndex = 3;
		
			return state;
		}
		catch (NoSuchAlgorithmException e)
		{
			Log.logFatal("Failed to download file 2");
			state.pending = true;
			state.enabled = false;
			state.selectedIndex = 3;
		
			return state;
		}
		catch (IOException e)
		{	
			Log.logFatal("Failed to download file 3");
			state.pending = true;
			state.enabled = false;
			state.selectedIndex = 3;
		
			return state;
		}
		catch (CauseException e)
		{
			Log.logFatal("Failed to download file 4");
			state.pending = true;
			state.enabled = false;
			state.selectedIndex = 3;
			
			return state;
		}catch(Exception e){
			Log.logFatal("Unkown Error "+e.getMessage());
			state.pending = true;
			state.enabled = false;
			state.selectedIndex = 3;

			return state;

		}
		
	}
	
	/**
	 * Replaces everything after the first dot with the suffix: movie.m2ts gives movie.tmp, a.b.c
	 * gives a.tmp, and a name without a dot just gets tmp appended, so clip gives cliptmp. Names
	 * sharing the part before the first dot share one temp file.
	 */
	private String tempName ( String fileName )
	{
		String tempFileName = null;
		
		if ( fileName.indexOf(".") == -1 ) 
		{
			tempFileName = fileName + tempSuffix ;
		}	
		else
		{
			tempFileName = fileName.substring(0, fileName.indexOf(".")+1)+tempSuffix;
		}
		
		return tempFileName;
	}
	
	public static long getBytesDownloaded(){
		return bytesSoFar;
	}
	
	public UploadTask getCurrentDownload(){
		return currentDownload;
	}
	
} // class
