import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Keeps image regions, image groups, audio clips and composite images under lower-case IDs, so
 * lookups ignore case. Most state is static, so every instance shares the tracker, counters and
 * subfolder.
 */
public class ResourceRepository
{
	/** The single shared repository instance */
	private static ResourceRepository sharedInstance = null;
	
	/** Image regions, image groups and audio clips, keyed by their lower-case ID */
	private Hashtable entries = new Hashtable();
	
	/** Composite images, keyed by their lower-case ID */
	private Hashtable composites = new Hashtable();
	
	/** A reference to the media tracker for this repository */
	private static MediaTracker mediaTracker;
	
	/** Count of all images added to the Repository for loading into memory */
	private static long imageCount = 0L;
	
	/** Size in memory for the in memory representation of all images added
	 *	to the repository for loading into memory */
	private static long imageBytes = 0L;
	
	/** Sub folder prepended to image file names */
	private static String imageSubdir = "";
	
	/**
	 * Set by the constructor and never cleared, so it turns true once any instance is built.
	 */
	private static boolean ready = false;
	private static long bufferBytes;
	private static long bufferCount;
	/**
	 * No-arg constructor initializes the repository and creates a private
	 * media tracker
	 */
	public ResourceRepository(){
		/* Create a media tracker to track image loading */
		mediaTracker = new MediaTracker(null);
		// Building an instance resets the shared subfolder, dropping any earlier setImageSubdir
		// value.
		imageSubdir = "";
		ready = true;
	}
	
	/**
	 * Provides access to the single repository instance
	 * @return a repository instance
	 */
	public static ResourceRepository getInstance(){
		// Not synchronized, so two threads calling this at once could each build an instance.
		if(sharedInstance == null){
			sharedInstance = new ResourceRepository();
		}
		return sharedInstance;
	}
	
	/**
	 * Initializes the media tracker for this repository
	 */
	public void initMediaTracker(Component _mediaComponent){
		Log.debug("Repository::InitializeMediaTracker : begin");
		// Replaces the shared tracker made with a null component in the constructor.
		mediaTracker = new MediaTracker(_mediaComponent);
	}
	
	public static void setImageSubdir(String subdir){
		imageSubdir = subdir;
	}
	
	/**
	 * Adds a composite image to the repository
	 */
	public boolean addComposite(PreloadedImage composite){
		// Keys are lower-cased, so "Menu" and "menu" count as the same composite and the second
		// add returns false.
		if(!composites.containsKey(composite.ID.toLowerCase())){
			composites.put(composite.ID.toLowerCase(), composite);
			return true;
		}
		return false;
	}
	
	/**
	 * Replaces any entry under the key with a one-element list, so earlier regions under that
	 * label are dropped.
	 */
	private void putRegion(String key, ImageSprite region){
		ArrayList list = new ArrayList();
		list.add(region);
		entries.put(key.toLowerCase(), list);
	}
	
	/**
	 * Loads the composite's info into memory and retrieves all the regions that
	 * it contains
	 * @param _composite
	 * @return always true
	 */
	private boolean loadCompositeInfo(PreloadedImage _composite){
		Log.debug("Loading composite info of composite: " + _composite.ID);
		try{
			String addString = "";
			// With an active project, info files are read from the "Images/" subfolder of the
			// resource path.
			if(ProjectController.getInstance().isActive()){
				addString = "Images/";
			}
			File f = new File(ProjectSettings.getInstance().GetResourcePath() + 
					addString + _composite.infofilepath);
			BufferedReader reader = new BufferedReader(new FileReader(f));
			Log.debug("After creating file reader!: " + f.getAbsolutePath());
			
			/* The first line is skipped */
			reader.readLine();
			
			String line="";
			String version = "";
			String[] tokens;
			String label;
			int regionCount = -1;
			
			// Format after the skipped first line: a header "label<TAB>count", then count lines of
			// "x<TAB>y<TAB>w<TAB>h" with optional padding. A line with fewer fields, a bad number
			// or early end of file throws, and the catch below stops the parse and keeps only the
			// labels already stored.
			while((line = reader.readLine()) != null){
				tokens = TextFileUtil.tokenize(line, "\t");
				label = tokens[0].toLowerCase();
				regionCount = Integer.parseInt(tokens[1]);

				int offsetX, offsetY, width, height;
				
				ArrayList regions = new ArrayList();
				/* Create the necessary regions, then put in on the entries list */
				for(int i=0; i<regionCount; i++){
					line = reader.readLine();
					tokens = TextFileUtil.tokenize(line, "\t");
					offsetX = Integer.parseInt(tokens[0]);
					offsetY = Integer.parseInt(tokens[1]);
					width = Integer.parseInt(tokens[2]);
					height = Integer.parseInt(tokens[3]);
					ImageSprite region = new ImageSprite(_composite, offsetX, offsetY, width, height);
					// Padding is read only when there are more than seven fields; exactly five to
					// seven fields give no padding. The file order is top, left, right, bottom,
					// but setPadding takes top, right, left, bottom.
					if(tokens.length>7){
						int innerTop = Integer.parseInt(tokens[4]);
						int innerLeft = Integer.parseInt(tokens[5]);
						int innerRight = Integer.parseInt(tokens[6]);
						int innerBottom = Integer.parseInt(tokens[7]);
						region.setPadding(innerTop,innerRight,innerLeft,innerBottom);
					}
					region.setLabel(label);
					
					regions.add(region);
				}
				
				/* Merge with the existing entry, if it exists */
				if(entries.containsKey(label.toLowerCase())){
					Log.debug("adding already existing resource!: " + label);
					ArrayList list = (ArrayList)entries.get(label.toLowerCase());
					list.addAll(regions);
					entries.remove(label.toLowerCase());
					entries.put(label.toLowerCase(), list);
				}else{
					entries.put(label.toLowerCase(), regions);
				}
				
			}
		}catch(Exception e){
			Log.error("exception caught in the LoadCompositeInfo() ", e);
		}
		Log.debug("end");
		return true;
	}
	
	/**
	 * Each region's index must lie between 0 and size-1 with no repeats. An index out of range
	 * throws, and a repeated index leaves a null slot in the result.
	 */
	private ArrayList orderRegions(ArrayList regions){
		ArrayList retval = new ArrayList();
		ImageSprite[] list = new ImageSprite[regions.size()];
		
		for(int i=0; i<regions.size(); i++){
			ImageSprite region = (ImageSprite)regions.get(i);
			list[region.index] = region;
		}
		
		for(int i=0; i<list.length; i++){
			retval.add(list[i]);
		}
		return retval;
	}
	
	/**
	 * Adds the specified AudioClip to this repository
	 * @param _clip an AudioClip
	 * @return always true
	 */
	public boolean addAudioClip(SoundTrack _clip){
		// Overwrites any entry under this ID, including an image region list or image group.
		entries.put(_clip.ID.toLowerCase(), _clip);
		return true;
	}
	
	/**
	 * Adds the specified ImageGroup to this repository
	 * @param _imageGroup an ImageGroup
	 * @return True if _imageGroup was added, otherwise false if _imageGroup is already in repository
	 */
	public boolean addImageGroup(BitmapFont _imageGroup){
		if(!entries.containsKey(_imageGroup.ID.toLowerCase())){
			entries.put(_imageGroup.ID.toLowerCase(), _imageGroup);
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the composite with the given ID from the repository
	 */
	public boolean removeComposite(String ID){
		// Unlike the other removals, the ID is not lower-cased, so it must be given in lower case
		// to match.
		if(composites.containsKey(ID)){
			composites.remove(ID);
			return true;
		}
		return false;
	}
	
	public boolean removeEntry(String entryString){
		if(entries.containsKey(entryString.toLowerCase())){
			entries.remove(entryString.toLowerCase());
			return true;
		}
		return false;		
	}
	
	/**
	 * Removes the entry with the given key from the repository
	 * @return True if the entry was removed
	 */
	public boolean removeEntryByKey(String _entryString){
		if(entries.containsKey(_entryString.toLowerCase())){
			entries.remove(_entryString.toLowerCase());
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the specified ImageGroup from the repository
	 * @param _imageGroup an ImageGroup
	 * @return True if _imageGroup was removed, otherwise false if _imageGroup was not
	 *			in the repository
	 */
	public boolean removeImageGroup(BitmapFont _imageGroup){
		if(entries.containsKey(_imageGroup.ID.toLowerCase())){
			entries.remove(_imageGroup.ID.toLowerCase());
			return true;
		}
		return false;
	}
	
	/**
	 * Casts to ArrayList, so a key that holds an image group or audio clip throws
	 * ClassCastException.
	 */
	public ArrayList getEntryList(String key){
		key = key.toLowerCase();
		ArrayList entry = (ArrayList)entries.get(key);
		return entry;
	}
	
	public ImageSprite[] getRegions(String key){
		ArrayList entry = getEntryList(key);
		// Null stands for both an unknown key and an empty list.
		if(entry==null || entry.size()==0){
			return null;
		}
		ImageSprite[] regions = new ImageSprite[entry.size()];
		entry.toArray(regions);
		return regions;
	}
	
	/**
	 * Retrieves the image region with _ID from the repository and returns it
	 * @param _ID  the ID of the image region to load
	 */
	public ImageSprite getRegion(String _ID){
		ImageSprite entry = null;
		try{
			_ID = _ID.toLowerCase();
			ArrayList list = new ArrayList();
			list = (ArrayList)entries.get(_ID);
			// A missing key, an empty list or a key of another type throws here, and the
			// placeholder region is returned in its place.
			entry = (ImageSprite)list.get(0);
		}catch(Exception e){
			Log.error("Image region with name " + _ID + " is not in the repository. Exception shown below:", e);
			return getMissingImageRegion();
		}
		return entry;
	}
	
	/**
	 * Retrieves the image group with _ID from the repository and returns it
	 * @param _ID  the ID of the image group to load
	 */
	public BitmapFont getImageGroup(String _ID){
		BitmapFont entry = null;
		try{
			_ID = _ID.toLowerCase();
			// A key holding a region list or audio clip throws ClassCastException, and null is
			// returned. An unknown key simply gives null.
			entry = (BitmapFont)entries.get(_ID);
		}catch(Exception e){
			Log.error("Image group with name " + _ID + " is not in the repository. Exception shown below:", e);
			return null;
		}
		return entry;
	}
	
	/**
	 * Retrieves the audioClip with _ID from the repository and returns it
	 * @param _ID  the ID of the clip to load
	 */
	public SoundTrack getAudioClip(String _ID){
		SoundTrack entry = null;
		try{
			_ID = _ID.toLowerCase();
			entry = (SoundTrack) entries.get(_ID);
		}catch(Exception e){
			Log.error("AudioClip with name " + _ID.toLowerCase() + " is not in the repository. Exception shown below:", e);
			return null;
		}
		return entry;
	}
	
	/**
	 * Retrieves the composite with _ID from the repository
	 * @param _ID  the ID of the composite to retrieve
	 * @return the composite with the specified ID or null if it does not exist
	 */
	public PreloadedImage getComposite(String _ID){
		_ID = _ID.toLowerCase();
		PreloadedImage value;
		
		if( composites.containsKey( _ID ) ){
			value = ( PreloadedImage )composites.get( _ID );
			return value;
		}
		
		return null;
	}
	
	/**
	 * Gets a value indicating whether the repository is ready
	 * @return boolean value
	 */
	public static boolean isReady(){
		return ready;
	}
	
	/**
	 * Adds an Image objects size to the total memory size of buffered images 
	 * @param im the buffered image
	 */
	public static void addBufferMemory(Image im){
		bufferCount++;
		bufferBytes += getImageSize(im);
		reportMemory();
	}
	
	/**
	 * Adds an Image objects size to the total memory size of images used for normal
	 * rendering
	 * @param im the image to add
	 */
	public static void addImageMemory(Image im){
		imageCount++;
		imageBytes += getImageSize(im);
		reportMemory();
	}
	
	/**
	 * Removes an Image objects size from the total memory size of images used for normal
	 * rendering
	 * @param im the image to remove
	 */
	private static void removeImageMemory(Image im){
		imageCount--;
		imageBytes -= getImageSize(im);  
		reportMemory();
	}
	
	/**
	 * Loads the composite image into memory
	 */
	public boolean loadComposite(PreloadedImage _comp){
		PreloadedImage composite = null;
		
		try{
			// If the composite was never added, composite stays null and the dereference below
			// throws, so the method returns false.
			composite = (PreloadedImage)composites.get(_comp.ID.toLowerCase());
			String addString = "";
			if(ProjectController.getInstance().isActive()){
				addString = "Images/";
			}
			// A repeat call on a loaded composite returns early, so its info file is not parsed
			// twice and its regions are not appended twice.
			if(composite!=null && composite.isLoaded){
				Log.info("Composite " + _comp.ID.toLowerCase() + " is already loaded in Repo!");
				return true;
			}
			composite.image = ImageCache2.loadPath(new File(ProjectSettings.getInstance().GetResourcePath() + 
					addString, composite.filepath).toString());
			
		}catch(Exception e){
			Log.error("Exception in LoadCompositeImageInToMemory: ", e);
			return false;
		}
		
		/* Load regions info here */
		loadCompositeInfo(_comp);
		
		Log.debug("after call " + _comp.ID);
	
		/* Set the loaded flag to true */
		composite.isLoaded = true;
		
		return true;
	}
	
	/**
	 * Loads the AudioClip into memory
	 */
	public boolean loadAudioClip(SoundTrack _clip){
		
		try{
			if(_clip.sound != null){
				_clip.sound.load(ProjectSettings.getInstance().GetResourcePath() + _clip.filepath);
			}
		}catch(SecurityException e){
			Log.error("SecurityException caught in LoadAudioClip(AudioClip ac) method ", e);
		}catch(IOException e){
			Log.error("IOException caught in LoadAudioClip(AudioClip ac) method ", e);
		}catch(Exception e){
			Log.error("Exception caught in LoadAudioClip(AudioClip ac) method ", e);
		}
		// Returns true even if loading failed; failures are only logged.
		return true;
	}
	
	/**
	 * Calculates and returns the size in memory of an Image object 
	 * @param img the Image object to measure
	 * @return the size in memory in bytes of the image
	 */
	private static int getImageSize(Image img){
		// Assumes four bytes per pixel; for example a 1920x1080 image counts as 8,294,400 bytes.
		// An image with unknown size reports -1 for width or height, which gives a negative or
		// wrong count.
		int bytePerPixel = 4;
		int retval = img.getWidth(null) * img.getHeight(null) * bytePerPixel;
		return retval;
	}
	
	private static void reportMemory(){
		Log.debug("Total image size = " + imageBytes);
		Log.debug("Total Buffer size = " + bufferBytes);
		Log.debug("Total memory allocation = " + (bufferBytes+imageBytes));
		// The budget is 45 MiB, which is 47,185,920 bytes. Going over it only logs a warning, and
		// with an active project in development mode it also pauses the calling thread for ten
		// seconds.
		if(bufferBytes+imageBytes>(45*1024*1024)){
			Log.warn("Total memory size exceeded by " + (bufferBytes+imageBytes-(45*1024*1024)) + " bytes!");
			
			try{
				if(ProjectController.getInstance().isActive() && ProjectSettings.getInstance().DevelopmentMode==1){
					Thread.sleep(10000);
				}
			}catch(InterruptedException er){
				er.printStackTrace();
			}
		}

		
	}
	
	public void unloadAllEntries(){
		Iterator values = entries.values().iterator();
		while(values.hasNext()){
			Object value = values.next();
			if(value instanceof Image){
				ImageCache2.release((Image)value);
			}
		}
		entries.clear();
	}
	
	public long getTotalMemory(){
		return Runtime.getRuntime().totalMemory();
	}
	
	public void unloadAllComposites(){
		unloadComposites(true);
	}
	
	public void unloadComposites(boolean includeLoaders){
		
		if(composites!=null){
			// Loader composites are kept unless includeLoaders is true. Removing through the
			// iterator lets entries be dropped during the walk.
			Iterator<PreloadedImage> it = composites.values().iterator();
			while(it.hasNext()){
				PreloadedImage pi = it.next();
				if(pi.isLoader){
					if(includeLoaders){
						ImageCache2.release(pi.image);
						pi.image = null;
						it.remove();
						pi.isLoaded = false;
					}
				}else{
					ImageCache2.release(pi.image);
					pi.image = null;
					it.remove();
					pi.isLoaded = false;
				}
			}
		}
		
		// Clears the shared tracker even when loaders are kept.
		mediaTracker = null;
				
	}
	
	/**
	 * Loads the image used by the performance test and registers it as "perf_test"
	 * @return the loaded image
	 */
	public Image loadPerfTestImage(){
		String fileString = "perf_test.png";
		Image retval = null;
		if(ProjectController.getInstance().isActive()){
			// Sets the shared subfolder as a side effect, so it also affects later calls.
			imageSubdir = "Images/";
		}
		File perfImage = new File(ProjectSettings.getInstance().GetResourcePath() + 
				imageSubdir + fileString);
		// A new File is never null, so the warning branch never runs. A missing file is left to
		// ImageCache2.
		if(perfImage!=null){
			retval = ImageCache2.loadPath(perfImage.toString());
			PreloadedImage pre = new PreloadedImage();
			pre.image = retval;
			// Registers a fixed 16x16 region at the origin of the loaded image.
			putRegion("perf_test", new ImageSprite(pre, 0,0,16,16));
		}else{
			Log.warn("Cannot find performance test image @ " + ProjectSettings.getInstance().GetResourcePath() + 
					imageSubdir + fileString);
		}
		return retval;
	}
	
	public ImageSprite getMissingImageRegion(){
		String missingImageName = "missing_image";
		ImageSprite retval = null;
		try{
			ArrayList imgs = (ArrayList) entries.get(missingImageName);
			if(imgs==null){
				missingImageName = "missing_image";
				imgs = (ArrayList)entries.get(missingImageName);
			}
			retval = (ImageSprite)imgs.get(0);
		}catch(Exception e){
			Log.error("Cannot find missing image with ID " + missingImageName + " in repository",e);
			return null;
		}
		return retval;
	}
	
	public boolean loadStaticImage(String key, String path){
		Image image = ImageCache2.loadPath(new File(path).toString());
		PreloadedImage pre = new PreloadedImage();
		pre.image = image;
		// The region is always 1920x1080 at the origin, whatever the real image size.
		putRegion(key, new ImageSprite(pre, 0,0,1920,1080));
		return true;
	}

	public ArrayList getEntries(String string) {
		string = string.toLowerCase();
		ArrayList list = (ArrayList) entries.get(string);
		return list;
	}
}
