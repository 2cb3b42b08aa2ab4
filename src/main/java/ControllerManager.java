/*
 * Keeps a singleton panel of text pages scrolling in step with a player's media time, and lets the
 * user move that panel by hand. The constructor reads two resource files into timestamps, ratios
 * and cumulativeHeights, and sets ScriptConfig.currentMode. showInitialView, setActive and seekTo
 * rebuild the panel's ItemLayout components around the page for a time, then call playTransition
 * to run one timer on the shared AnimationThread. startScroll stops that timer, fetches the slider
 * handles and sets restoreFlag. moveForward and moveBackward then shift the panel, loading and
 * dropping pages at its edges and sharing savedTopIndex and savedBottomIndex through their flags.
 * setOverlay must come before createView, and createView before any layout call.
 */
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ControllerManager {
	long startTimeMillis;
	long elapsed;
	
	/**
	 * Seconds from the first visible frame's progress to ScriptConfig.frameDuration; it scales the
	 * velocity ratio given to playTransition.
	 */
	float offsetX;
	/**
	 * The pages laid out after any earlier pages: up to three, starting at the page for the
	 * current time.
	 */
	private ArrayList visibleFrames;
	private LinePanel view;
	private static ControllerManager instance;
	private PanelGroup overlay;
	private ProgressInterpolator camera; 
	
	private TextPageIndex pageIndex;
	
	private SyncBarController syncBars;
	/**
	 * The one timer currently on the AnimationThread; playTransition replaces it, and the stop and
	 * scroll methods remove it.
	 */
	private AbstractTimer scene; 
	private int frameCount = 4;
	private final int viewLeft = 8;
	private final int viewWidth = 494;
	
	/**
	 * Durations from the speed list are divided by this, and offsetX is multiplied by it to form
	 * velocity ratios.
	 */
	private final float frameRate = 23.976025f;
	
	/**
	 * One entry per parsed speed-list line, at the same position as its entry in timestamps.
	 */
	private ArrayList ratios;
	/**
	 * Suffix sums: entry i holds the total of all per-page values from page i to the last page.
	 */
	private int[] cumulativeHeights;
	private int currentIndex;
	private double averageRatio;
	/**
	 * scrollOffsets of the first and last visible components, kept so the first move after
	 * startScroll, a direction change or forceRestore uses them instead of the live values.
	 */
	private int savedTopIndex, savedBottomIndex;
	/**
	 * Set by startScroll so the next move uses the saved indices.
	 */
	private boolean restoreFlag = false;

	private BaseComponent2 sliderHandleLeft, sliderHandleRight;
	/**
	 * moveForward sets scrollingUp and clears scrollingDown; moveBackward does the reverse, so the
	 * first call after a change of direction sees the other flag still set.
	 */
	private boolean scrollingUp = false;
	private boolean scrollingDown = false;

	private boolean refreshView = false;
	
	/**
	 * When true, the next move uses the saved indices; each move clears it at the end.
	 */
	public boolean forceRestore = false;
	
	/**
	 * Sets forceRestore, not any stopping state.
	 */
	public void setForceStop(boolean forceRestore){
		this.forceRestore = forceRestore;
	}
	
	private ArrayList timestamps;
	
	public AbstractTimer getScene(){
		return scene;
	}
	/**
	 * Created on first call, which also reads both resource files.
	 */
	public static ControllerManager getInstance(){
		if (instance == null){
			instance = new ControllerManager();
		}
		return instance;
	}
	
	private ControllerManager(){
		// Any display menu language other than "eng" swaps the script font before the files are
		// loaded.
		if (!LanguageInfo.getCurrentDisplayMenuLanguage().getLanguageString().equals("eng"))
			ScriptConfig.scriptFontName = "foreign_font2";		
		
		ratios = new ArrayList();
		timestamps = new ArrayList();
		
		pageIndex = TextPageIndex.getInstance();
		
		loadTimestamps();
		loadCumulativeHeights(); 
		
	    }
	/**
	 * Each line holding a space is split at its first space: the left part is seconds, the right
	 * part a duration. Lines without a space are skipped from both lists, so timestamps and ratios
	 * stay aligned. For example, "1.5 47.95205" adds 1500000000 ns and a ratio of 47.95205 /
	 * 23.976025 = 2.0.
	 */
	private void loadTimestamps(){
		FileReader speedListFileLocation = null;
		
		BufferedReader iBufReader = null;
		
		try {
			speedListFileLocation = new FileReader(ProjectSettings.getInstance().GetResourcePath() + ScriptConfig.speedListFile);
			iBufReader = new BufferedReader(speedListFileLocation);
		} catch (FileNotFoundException e){      
			e.printStackTrace();
		}
		    
		try {
		    String strLine;
		    double duration;
		    
		    int secondBlankPosition;
		    
		    int index = 0;
		           
			strLine = iBufReader.readLine();
			
		    while (strLine != null) {
		    	
		    	
		    	secondBlankPosition = strLine.indexOf(" ");
		    	if(secondBlankPosition != -1) {
		    	
		    		// Seconds become nanoseconds, with the fraction dropped by the long cast.
		    		timestamps.add(new Long((long) (1000000000.0 * Double.parseDouble(strLine.substring(0, secondBlankPosition)))));
		    	
		    		duration = Double.parseDouble(strLine.substring(secondBlankPosition+1, strLine.length()));
		    	
		    		ratios.add(new Double(duration/ (double)frameRate));
		    	}
		    	strLine = iBufReader.readLine();
		    }
		    
		    iBufReader.close();
		    speedListFileLocation.close();
		    
		} catch (IOException e){      
		    e.printStackTrace();
		}
		
	}
	/**
	 * The first line gives the page count, stored in ScriptConfig.currentMode and used as the
	 * array length. Each later line containing a tab adds the integer before the tab, divided by
	 * 29, so "87\tx" stores 3.
	 */
	private void loadCumulativeHeights() {
		
		FileReader fstream = null;
		BufferedReader iBufReader = null;
		
		try {
			fstream = new FileReader(ProjectSettings.getInstance().GetResourcePath() + ScriptConfig.speedCodesFile);
			iBufReader = new BufferedReader(fstream);
		} catch (FileNotFoundException e){      
			e.printStackTrace();
		}
		    
		try {
		    String strLine;
		    int pagePosition;
		    
		    int index = 0;
		    
		    int itemCount = 0;
		           
			strLine = iBufReader.readLine();
			ScriptConfig.currentMode = Integer.parseInt(strLine);
			cumulativeHeights = new int[Integer.parseInt(strLine)];
			
			strLine = iBufReader.readLine();
			
		    while (strLine != null) {
		    	pagePosition = strLine.indexOf("\t");
		    	if(pagePosition != -1) {
		    		cumulativeHeights[index] = Integer.parseInt(strLine.substring(0, pagePosition)) / 29;
		    		index++;
		    	}
		    	strLine = iBufReader.readLine();
		    }
		        	        
		    iBufReader.close();
		    fstream.close();
		    
		} catch (IOException e){      
		    e.printStackTrace();
		}
		
		// Runs from the end toward the start to form suffix sums, so [2, 3, 1] becomes [6, 4, 1].
		for (int i = cumulativeHeights.length-2; i >= 0; i--)
			cumulativeHeights[i] += cumulativeHeights[i+1];
		    
	}
	
	/**
	 * Lays out the full page and the first three pages from index 0, then starts the transition
	 * from page 0 without the average-ratio correction. The panel must already exist through
	 * createView.
	 */
	public void showInitialView(){
		configureView();
		
		view.resetItemCount();
		view.clearComponents();
		view.layoutChildren(true);
		int i;
		
		startTimeMillis = System.currentTimeMillis(); // get the current time in milliseconds 
		visibleFrames = pageIndex.getPageRange(0, 3);
		ItemLayout fullPage = pageIndex.getFullPage();
		view.addComponent(fullPage);
		
		frameCount = 3;
		offsetX = ScriptConfig.frameDuration - ((ItemLayout) visibleFrames.get(0)).progress;
		double timeScaling = frameRate * offsetX;
		double ratio = 0;
		for (i = 0; i < frameCount; i++){
			view.addComponent((ItemLayout) visibleFrames.get(i));
		}
		// With a total of S = 20 steps, test = (20 - 17) * 29 + 494 = 581, and ratio = 581 /
		// (23.976025 * offsetX).
		int index = this.getStepCount(0);
		double test = (index-18)+1;
		test = test*29+330+164;
		ratio = (double)(test)/(double)(timeScaling);
		view.setVisible(true);
		// With S = 20 and fullPage.selectedIndex = 2, the panel animates from 330 - 29 = 301 to
		// -29 * 4 - 164 = -280.
		this.playTransition(330-(fullPage.selectedIndex-1)*29, -29*((index-18)+1+fullPage.selectedIndex-1) - 34 - 130, ((ItemLayout) visibleFrames.get(0)).progress, ScriptConfig.frameDuration, ratio, 0, false);
		SyncBarController.getInstance().startBars();
	}
	
	/**
	 * Sum of the per-page values from page index to the last page.
	 */
	public int getStepCount(int index){
		return this.cumulativeHeights[index];
	}
	/**
	 * Difference of two suffix sums, which is the total over pages startIndex to endIndex - 1;
	 * with [6, 4, 1], countLines(0, 2) = 6 - 1 = 5.
	 */
	public int countLines(int startIndex, int endIndex){
		return this.cumulativeHeights[startIndex] - this.cumulativeHeights[endIndex];
	}
	/**
	 * Nanoseconds stored by resetControllers and read by setActive(true).
	 */
	private long savedTime = 0;
	public void resetControllers(){
		// Progress is in seconds; the player takes nanoseconds. setActive(true) later lays out
		// from this same value.
		savedTime = (long)(1000000000*view.firstVisible.progress);
		PlayerController.getInstance().setMediaTime2(savedTime);
	}
	/**
	 * Passes false, so the layout follows the player's current media time.
	 */
	public void start(){
		this.setActive(false);
	}
	public void syncToPlayer(){
		start();
	}
	/**
	 * flag true lays out from the value kept by resetControllers; false reads the player's current
	 * time.
	 */
	public void setActive(boolean flag){
		ArrayList before = null;
		int beforeIndex = 0;
		boolean emptyPage = true;
		int i, j;
		long currentTime;
		if (flag){
			currentTime = savedTime;
		} else {
			currentTime = PlayerController.getInstance().getMediaTimeNanos();
		}

		// Page index for the chosen time; later code uses it as a page position, not as a time.
		int mediaTime = this.pageIndex.indexAtTime(currentTime);
	
		emptyPage = true;
		ItemLayout fullPage = pageIndex.getFullPage();
		// Takes a growing run of pages ending just before mediaTime, one more page each pass,
		// until their selectedIndex values add up to at least 18. For mediaTime = 5 with values 7,
		// 6 and 8 on pages 4, 3 and 2, the sums are 7, 13 and 21, so pages 2 to 4 are kept. If 18
		// is never reached, or mediaTime is 0, emptyPage stays true and the full page is shown
		// first.
		for (i = 0; i <= mediaTime; i++){  
			beforeIndex = 0;         
			if (mediaTime == 0) break;
			if (i != 0){
				before = pageIndex.getPageRange(mediaTime-i, i);
				for (j = 0; j < before.size(); j++){
					beforeIndex += ((ItemLayout) before.get(j)).selectedIndex;
				}
				if (beforeIndex >= 18) {
					emptyPage = false;
					break;
				}
			}
		}

		// Takes three pages when at least three remain, otherwise the rest: with currentMode 10
		// and mediaTime 8 it takes 2.
		if (mediaTime + 2 + 1 < ScriptConfig.currentMode){
			visibleFrames = pageIndex.getPageRange(mediaTime, 3);
		}else{
			visibleFrames = pageIndex.getPageRange(mediaTime, ScriptConfig.currentMode - mediaTime);
		}
		// In this branch currentTime already equals savedTime, so both arms pass the same value.
		averageRatio = averageRatioAt(((ItemLayout) visibleFrames.get(0)).progress, flag ? savedTime : currentTime);
		offsetX = ScriptConfig.frameDuration - ((ItemLayout) visibleFrames.get(0)).progress;
		
		int offset = 0; 
		for (i = 0; i < visibleFrames.size() - 1; i++){
			offset += ((ItemLayout) visibleFrames.get(i)).selectedIndex; 
		}
		
		// Components are added top to bottom: the full page if needed, then the earlier pages,
		// then the visible ones.
		view.clearComponents();
		
		if(emptyPage)
			view.addComponent(fullPage);
		for (i = 0; before != null && i < before.size(); i++){
			view.addComponent((ItemLayout) before.get(i), false);
		}
		for (i = 0; i < visibleFrames.size(); i++){
			view.addComponent((ItemLayout) visibleFrames.get(i), false);
		}
		view.layoutChildren(true);
		// With getStepCount(mediaTime) = 10, adjustment = 505 - 29 * 27 = -278, giving ratio = 278
		// / (frameRate * offsetX).
		int adjustment = 505 - 29 * ((getStepCount(mediaTime) + 18) - 1);
		// With beforeIndex = 21, offset = -29 * 4 = -116; an empty page then subtracts another 29
		// per line of the full page.
		offset = -29*(beforeIndex - 18 + 1);
		double ratio = (double)(adjustment*-1)/(frameRate * offsetX);	
		
		if (emptyPage)
			offset -= (fullPage.selectedIndex)*29;
		// Both ends subtract 134, and the end also adds adjustment. Passing mediaTime makes the
		// interpolators track pages mediaTime to mediaTime + 2.
		playTransition((offset+330)-464, adjustment + offset + 330-464, ((ItemLayout) visibleFrames.get(0)).progress, ScriptConfig.frameDuration, ratio, mediaTime, true);
		
	}
	/**
	 * Same steps as setActive, with the time passed in rather than read from the player; keep
	 * the two in step.
	 */
	public void seekTo(long time){
		ArrayList before = null;
		int beforeIndex = 0;
		boolean emptyPage = true;
		int i, j;

		int mediaTime = this.pageIndex.indexAtTime(time);
	
		emptyPage = true;
		ItemLayout fullPage = pageIndex.getFullPage();
		for (i = 0; i <= mediaTime; i++){  
			beforeIndex = 0;         
			if (mediaTime == 0) break;
			if (i != 0){
				before = pageIndex.getPageRange(mediaTime-i, i);
				for (j = 0; j < before.size(); j++){
					beforeIndex += ((ItemLayout) before.get(j)).selectedIndex;
				}
				if (beforeIndex >= 18) {
					emptyPage = false;
					break;
				}
			}
		}

		if (mediaTime + 2 + 1 < ScriptConfig.currentMode){
			visibleFrames = pageIndex.getPageRange(mediaTime, 3);
		}else{
			visibleFrames = pageIndex.getPageRange(mediaTime, ScriptConfig.currentMode - mediaTime);
		}
		// The supplied time sets both the page index and the end of the averaging window.
		averageRatio = averageRatioAt(((ItemLayout) visibleFrames.get(0)).progress, time);
		offsetX = ScriptConfig.frameDuration - ((ItemLayout) visibleFrames.get(0)).progress;
		
		int offset = 0; 
		for (i = 0; i < visibleFrames.size() - 1; i++){
			offset += ((ItemLayout) visibleFrames.get(i)).selectedIndex; 
		}
		
		view.clearComponents();
		
		if(emptyPage)
			view.addComponent(fullPage);
		for (i = 0; before != null && i < before.size(); i++){
			view.addComponent((ItemLayout) before.get(i), false);
		}
		for (i = 0; i < visibleFrames.size(); i++){
			view.addComponent((ItemLayout) visibleFrames.get(i), false);
		}
		view.layoutChildren(true);
		int adjustment = 505 - 29 * ((getStepCount(mediaTime) + 18) - 1);
		offset = -29*(beforeIndex - 18 + 1);
		double ratio = (double)(adjustment*-1)/(frameRate * offsetX);	
		
		if (emptyPage)
			offset -= (fullPage.selectedIndex)*29;
		playTransition((offset+330)-464, adjustment + offset + 330-464, ((ItemLayout) visibleFrames.get(0)).progress, ScriptConfig.frameDuration, ratio, mediaTime, true);
		
	}
	
		/**
		 * Attaches a new panel to the overlay, so setOverlay must be called first; the overlay
		 * starts at 0.8 alpha, and startScroll raises it to 1.
		 */
		public void createView (){
			Rectangle bounds = new Rectangle(812, 691, 932, 307);
			view = new LinePanel();
			
			overlay.addChild(view);
			
			overlay.setAlpha(0.8f);
			
		}
		
		/**
		 * Places the panel at viewLeft and viewWidth, and records the overlay as its parent.
		 */
		private void configureView(){
			
			view.setX(viewLeft);
			view.setY(viewWidth);
			view.setParentGroup(overlay);			
		}
		

	
	
	public void setOverlay(PanelGroup overlay){
		this.overlay = overlay;
	}
	
	public PanelGroup getOverlay(){
		return this.overlay;
	}
	
	public PanelGroup getRootContainer(){
		return getOverlay();
	}
	
	/**
	 * Runs one animation at a time by removing the previous timer before building the new one. The
	 * int interpolator moves the panel from start to end between startX and endX seconds,
	 * converted to milliseconds, so 2.5 becomes 2500. The ProgressInterpolator listener receives
	 * ratio as its velocity. When reviseY is true, it also receives the averageRatio set by
	 * setActive or seekTo; showInitialView passes false, so an older average is never applied.
	 */
	public void playTransition(int start, int end, float startX, float endX, double ratio, int index, boolean reviseY){
		if (scene != null)
			AnimationThread.getInstance().removeTimer(scene);
		scene = new ThrottleTimer(16L);
		
		TextViewportLoader textTranslation = new TextViewportLoader(view);
		
		AnimationTask t = new AnimationTask(new IntArrayInterpolator(), 
				   textTranslation, new int[]{start}, new int[]{end}, (long) (startX*1000), (long) (endX*1000));
		
		camera = new ProgressInterpolator(view);
		camera.setStartIndex(index);
		camera.setEndIndex(index + 2);
		textTranslation.setStartIndex(index);
		textTranslation.setEndIndex(index + 2);
		camera.setVelocity(ratio, 0, 1000);
		
		if (reviseY){
			textTranslation.setOffset(((ItemLayout) view.getComponentList().get(0)).scrollOffset);
		
			camera.setUseAverage(true);
			camera.setAverageRatio(averageRatio);
		}
		
		t.addListener(camera);
		// The timer is enabled and filled before it is handed to the thread, and the thread is
		// resumed afterwards so it starts running.
		scene.setEnabled(true);
		t.setRepeatMode(AnimationTask.REPEAT_NONE);
		t.setMode(AnimationTask.MODE_FORWARD);
		scene.addInterpolator(t);
	
		AnimationThread.getInstance().addTimer(scene);
		AnimationThread.getInstance().Resume();
	}
	
	/**
	 * Returns -1 without touching the animation when nothing is visible at the bottom. Otherwise
	 * it stops the scene timer and snaps the panel. It also fetches the two slider handles, which
	 * moveForward, moveBackward and the handle methods need.
	 */
	public int startScroll(){
		if (view.lastVisible == null) return -1;
		AnimationThread.getInstance().pause();
		
		overlay.setAlpha(1f);
		PanelGroup textArea = (PanelGroup) UiManager.getInstance().getCurrentScreen().getComponentByName("SCRIPT_TEXT_AREA_25");
		textArea.setAlpha(1f);
		AnimationThread.getInstance().Resume();
		sliderHandleLeft = (BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE_SELECTED").get(1);
		sliderHandleRight = (BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE_SELECTED").get(0);
		
		AnimationThread.getInstance().removeTimer(scene);
		
		restoreFlag = true;
		// Java integer division truncates toward zero: at y = -20, (-350) / 29 = -12, so
		// currentIndex is 12.
		currentIndex = Math.abs((view.getY() - 330) / 29);
		// First applies the pending lines, then removes the remainder of y modulo 29; for a
		// negative y this rounds toward zero, so -40 becomes -29.
		view.moveToY(view.getY() + 29*view.getPendingLines(), false);
		view.moveToY(view.getY() - view.getY()%29, false);
		view.refresh();
		view.resetItemCount();
		SyncBarController.getInstance().pauseBars();
		updateFrameIndex();
		AnimationThread.getInstance().Resume();
		return 0;
	}
	
	public void deactivate(){
		startScroll();
	}
	
	public void stopScroll(){
		view.resetItemCount();
		AnimationThread.getInstance().removeTimer(scene);
		AnimationThread.getInstance().Resume();
	}
	public void stop(){
		stopScroll();
	}
	public void stopAll(){
		stopScroll();
	}
	public void stopTweens(){
		stopScroll();
	}
	/**
	 * Applies the pending lines at once and stops the running timer.
	 */
	public void scrollDownOnce(boolean recordFrameIndex){
		view.moveToY(view.getY() + 29*view.getPendingLines(), false);
		view.refresh();
		view.resetItemCount();
		AnimationThread.getInstance().removeTimer(scene);
		AnimationThread.getInstance().Resume();
		
	}
	
	/**
	 * Sends the sync bar the step the panel now shows, and saves the visible indices for the next
	 * move.
	 */
	private void updateFrameIndex(){
		int unusedLines = 0;
		int scrolledLines = 0;
		int beforeOffset = 0;
		
		ItemLayout tempLayout = ((ItemLayout) view.copyComponents().get(0));
		
		int firstIndex;
		firstIndex = view.firstVisible.scrollOffset;
		savedTopIndex = firstIndex;
		savedBottomIndex = view.lastVisible.scrollOffset;
		
		// Runs once for each component above the first visible one, assuming consecutive
		// scrollOffsets, and adds up their selectedIndex values.
		for (int i = tempLayout.scrollOffset; i < firstIndex; i++){
			scrolledLines += ((ItemLayout) view.copyComponents().get(beforeOffset)).selectedIndex;
			beforeOffset++;
		}
		
		// Outside mode state 3, at y = -60 with 4 scrolled lines, |-290| / 29 - 4 = 6.
		int relativeIndex = Math.abs(view.getY()-230)/29 - scrolledLines;
		if (ModeState.getInstance().getState() == 3){
			if (view.getY() >= 0 ){
				relativeIndex = 0;
			}else {
				relativeIndex = (Math.abs(view.getY())/29) - scrolledLines;
			}
		}
		// Adds the steps of all pages before the first visible one and the full page's lines,
		// turning the panel-relative index into a script-wide one.
		if (firstIndex != -1){
			relativeIndex += countLines(0, firstIndex) + pageIndex.getFullPage().selectedIndex;
		}
		
		SyncBarController.getInstance().setStepIndex(relativeIndex*29);
	}
	public ArrayList getSpeedValues(){
		return this.ratios;
	}
	public ArrayList getSpeedTimes(){
		return this.timestamps;
	}
	/**
	 * Moves the panel up by amount pixels. It loads the next page when the last visible page is
	 * the bottom component, drops the top page when more than one is loaded above the first
	 * visible page, and advances the script bar.
	 */
	public void moveForward(int amount){
		int firstIndex = 0;
		int lastIndex = 0;
		
		// Stops once the script bar's x reaches 934 + 814 - 69 - 1 = 1678.
		if (SyncBarController.getInstance().getScriptBarX() >= 934 + 814 - 69 - 1) return; 
		
		scrollingUp = true;
		
		// Uses the saved indices right after startScroll, a change of direction or forceRestore,
		// since the live ones may not match the state before the stop.
		if (!restoreFlag && !scrollingDown && !forceRestore){
			firstIndex = view.firstVisible.scrollOffset;
			lastIndex = view.lastVisible.scrollOffset;
		}else {
			firstIndex = savedTopIndex;
			lastIndex = savedBottomIndex;
			restoreFlag = false;
		}


		int bottomIndex = -1;
		int topIndex = -1;
		
		// Both stay -1 when the panel has no components.
		if (view.copyComponents().size() > 0) {
			bottomIndex = ((ItemLayout) view.copyComponents().get(view.copyComponents().size()-1)).scrollOffset;
			topIndex = ((ItemLayout) view.copyComponents().get(0)).scrollOffset;
		}
		
		
		// Swaps the slider images only on the first forward move after the handles were changed.
		if (!sliderHandleRight.isVisible()) {
			sliderHandleRight.setVisible(true);
			((BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE").get(0)).setVisible(false);
			((BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE").get(1)).setVisible(true);
			sliderHandleLeft.setVisible(false);
		}
		
		view.moveToY(view.getY() - amount, true);

		if (bottomIndex - lastIndex < 1) {
			addBottomFrame();
			refreshView = true;
		}
		
		if (firstIndex - topIndex > 1) {
			removeTopFrame();
			refreshView = true;
		}
			
		if (refreshView) {
			view.refresh();
			refreshView = false;
		}
		
		// If the move left nothing visible at the bottom, it is undone and the method returns
		// early, leaving the flags as they are.
		if (view.lastVisible == null) {
			view.moveToY(view.getY() + amount, true);
			view.refresh();
			SceneManager.getInstance().repaint();
			int unusedLines = 10;
			return;
		}
			
		// The script bar only follows while y is below 0 in mode state 3, or below 230 otherwise.
		if (ModeState.getInstance().getState() == 3){
			if (view.getY() < 0){
				SyncBarController.getInstance().moveScriptBar(amount, true);
			} else {
				System.out.print("sads");
			}
		} else {
			if (view.getY() < 230){
				SyncBarController.getInstance().moveScriptBar(amount, true);
			} else {
				System.out.print("sads");
			}
		}
	
		if (!restoreFlag && !scrollingDown && !forceRestore){
			savedTopIndex = view.firstVisible.scrollOffset;
			if (view.lastVisible != null)
				savedBottomIndex = view.lastVisible.scrollOffset;	
		}else {
			savedTopIndex = firstIndex;
			savedBottomIndex = lastIndex;
		}
		forceRestore = false;
		scrollingDown = false;
		
		SceneManager.getInstance().repaint();
	}
	/**
	 * Mirror of moveForward. It moves the panel down, loads the previous page at the top and drops
	 * extra pages at the bottom. It reads the first and last components without checking that the
	 * list is empty.
	 */
	public void moveBackward(int amount){
		int firstIndex = 0;
		int lastIndex = 0;
		
		if (!restoreFlag && !scrollingUp && !forceRestore){
			firstIndex = view.firstVisible.scrollOffset;
			lastIndex = view.lastVisible.scrollOffset;
		}else {
			firstIndex = savedTopIndex;
			lastIndex = savedBottomIndex;
		}
		
		int bottomIndex = ((ItemLayout) view.copyComponents().get(view.copyComponents().size()-1)).scrollOffset;
		int topIndex = ((ItemLayout) view.copyComponents().get(0)).scrollOffset;
		
		scrollingDown = true;
		
		if (!sliderHandleLeft.isVisible()) {
			ContainerField container = (ContainerField) UiManager.getInstance().getCurrentScreen().getContainers().get(1);
			sliderHandleLeft.setVisible(true);
			// The handle's y depends on the resize button state stored in the second child's extra
			// info: 468 for "RESIZE_BUTTON_25", otherwise 691.
			int handleY = "RESIZE_BUTTON_25".equals(((Button) container.getChildList().get(1)).getExtraInfo().get("RESIZE_BUTTON_STATE")) ? 468 : 691;
			sliderHandleLeft.setY(handleY);
			((BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE").get(1)).setVisible(false);
			((BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE").get(0)).setVisible(true);
			sliderHandleRight.setVisible(false);
		}
		
		// At the top (no first visible page and y in the top range), the panel is nudged one pixel
		// and back with refreshes, and the method returns without moving or touching the flags.
		if (ModeState.getInstance().getState() == 3){
			if (view.getY() >= 0 && firstIndex == -1){
				view.moveToY(view.getY() + 1, true);
				view.refresh();
				view.moveToY(view.getY() - 1, true);
				view.refresh();
				return;
			}
		} else {
			if (view.getY() >= 230 && view.getY() <= 259 && firstIndex == -1){
				view.moveToY(view.getY() + 1, true);
				view.refresh();
				view.moveToY(view.getY() - 1, true);
				view.refresh();
				return;
			}
		}
		if (lastIndex != -1){
			
			view.moveToY(view.getY() + amount, true);
			
			// Loads the previous page when the first visible page is also the first component.
			if (topIndex != -1 && firstIndex - topIndex < 1){
				addTopFrame();
				refreshView = true;
			}
					
			if (bottomIndex - lastIndex > 1) {
				removeBottomFrame();
				refreshView = true;
			}
			
			if (refreshView){
				refreshView = false;
				view.refresh();
			}
		}
		
		SceneManager.getInstance().repaint();
		
		// If the move left nothing visible at the top, it is undone and the method returns.
		if (view.firstVisible == null) {
			view.moveToY(view.getY() - amount, true);
			view.refresh();
			SceneManager.getInstance().repaint();
			int unusedLines = 10;
			return;
		}

		SceneManager.getInstance().repaint();
		SyncBarController.getInstance().moveScriptBar(amount, false);
		if (!restoreFlag && !scrollingUp && !forceRestore){
			savedTopIndex = view.firstVisible.scrollOffset;
			savedBottomIndex = view.lastVisible.scrollOffset;	
		} else {
			savedTopIndex = firstIndex;
			savedBottomIndex = lastIndex;
		}
		restoreFlag = false;
		forceRestore = false;
		scrollingUp = false;
		
		SceneManager.getInstance().repaint();
	}
	
	/**
	 * Drops the first component and moves y down by its height, so the remaining pages keep their
	 * screen position; with a height of 87, y goes from -200 to -113.
	 */
	private void removeTopFrame(){
		int unusedLines = 0;
		for (int i = 0; i < 1; i++){
			ItemLayout tempLayout = (ItemLayout) view.copyComponents().get(0);
			unusedLines += tempLayout.getHeight();
			view.removeComponent(tempLayout);
		}
		view.moveToY(view.getY() + unusedLines, true);
	}
	
	private void removeBottomFrame(){
		for (int i = 0; i < 1; i++){
			view.removeComponent((ItemLayout) view.copyComponents().get(view.copyComponents().size()-1));
		}
	}
	/**
	 * Inserts the page before the first component, or the full page when that component's
	 * scrollOffset is 0. It then moves y up by the inserted height, so the shown text does not
	 * jump. Pages go in reverse at position 0, which keeps them in ascending order.
	 */
	private void addTopFrame(){
		int tempIndex = -1;
		int frameSize = 1;
		int unusedLines = 0;
		tempIndex = ((ItemLayout) view.copyComponents().get(0)).scrollOffset;
		if (tempIndex < 1 ) frameSize = tempIndex;
		ArrayList tempArray = pageIndex.getPageRange(tempIndex - frameSize, frameSize);
		for (int i = 0; i < frameSize; i++){
			unusedLines += ((ItemLayout) tempArray.get(i)).getHeight();
			view.insertComponent(0, (ItemLayout) tempArray.get(frameSize - i - 1));
		}
		if (tempIndex < 1) {
			ItemLayout tempLayout = pageIndex.getFullPage();
			unusedLines += tempLayout.getHeight();
			view.insertComponent(0, tempLayout);
		}
		view.moveToY(view.getY() - unusedLines, true);
	}
	/**
	 * Appends the page after the last component, clamped so no page at or past currentMode is
	 * requested. With currentMode 10, bottomIndex 8 adds one page and bottomIndex 9 adds none.
	 */
	private void addBottomFrame(){
		int bottomIndex = -1;
		if (view.copyComponents().size() > 0) bottomIndex = ((ItemLayout) view.copyComponents().get(view.copyComponents().size()-1)).scrollOffset;
		int frameSize = 1;
		if (bottomIndex + frameSize + 1 > ScriptConfig.currentMode) frameSize = ScriptConfig.currentMode - bottomIndex - 1;
		ArrayList tempArray = pageIndex.getPageRange(bottomIndex + 1, frameSize);
		for (int i = 0; i < frameSize; i++){
			view.addComponent((ItemLayout) tempArray.get(i), false);
		}
	}
	
	public int getCurrentStep(){
		return this.currentIndex;
	}
	
	/**
	 * Averages the ratios whose timestamps lie between start and currentTime in seconds, or
	 * returns 0 when none count. count only grows once the running sum is nonzero, so leading zero
	 * ratios are left out but later ones count. With ratios 2 at 1 s, 0 at 2 s and 4 at 3 s, start
	 * 0 and a time of 2.5 s, the result is 2 / 2 = 1.0.
	 */
	private double averageRatioAt(float start, long currentTime){
		long index;
		double time;
		double count = 0;
		double sum = 0;
		long temp = 0;
		time = (currentTime/(double)(1000000000));
		
		for (int i = 0; i < timestamps.size(); i++){
			index = (Long) timestamps.get(i);
			if (time >= (index/(double)(1000000000)) && (index/(double)(1000000000)) >= start){
				sum += (Double) ratios.get(i);
				if (sum != 0) { 
					count++;
				}
			}
		}	
		if (count == 0) {
			return 0; 
		}
		return (double)(sum/(double)(count));
	}
	
	

	public void setTextBounds(Rectangle r){
		overlay.setClip(new RectangleBounds(r));
	}
	
	/**
	 * Blocks the calling thread for 30 ms, then shows plain image 0 and hides the right selected
	 * handle. The one-pixel nudge and return makes the panel redraw. startScroll must have set
	 * sliderHandleRight first.
	 */
	public void showFirstHandle(){
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		((BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE").get(0)).setVisible(true);
		sliderHandleRight.setVisible(false);
		view.moveToY(view.getY() + 1, true);
		view.moveToY(view.getY() - 1, true);
	}
	
	public void showSecondHandle(){
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Reuses the handle cached by resetHandles, or looks it up on first use.
		if (plainHandleB == null)
			plainHandleB = (BaseComponent2) UiManager.getInstance().getCurrentScreen().getComponentsByName("FEATURE_SLIDER_IMAGE").get(1);
		plainHandleB.setVisible(true);
		sliderHandleLeft.setVisible(false);
		view.moveToY(view.getY() + 1, true);
		view.moveToY(view.getY() - 1, true);
	}
	/**
	 * Looked up once, on the first call to resetHandles, then reused.
	 */
	private BaseComponent2 selectedHandleA, selectedHandleB;
	private BaseComponent2 plainHandleA, plainHandleB;
	public void stopMoving(){
		resetHandles();
	}
	/**
	 * Shows both plain images and hides both selected images and the left handle, then nudges the
	 * panel and repaints.
	 */
	public void resetHandles(){
		if (selectedHandleA == null)
		{
			selectedHandleA = (BaseComponent2) UiManager.getInstance().getCurrentScreen().findComponentsByName("FEATURE_SLIDER_IMAGE_SELECTED", false).get(0);
			selectedHandleB = (BaseComponent2) UiManager.getInstance().getCurrentScreen().findComponentsByName("FEATURE_SLIDER_IMAGE_SELECTED", false).get(1);
			plainHandleA = (BaseComponent2) UiManager.getInstance().getCurrentScreen().findComponentsByName("FEATURE_SLIDER_IMAGE", false).get(0);
			plainHandleB = (BaseComponent2) UiManager.getInstance().getCurrentScreen().findComponentsByName("FEATURE_SLIDER_IMAGE", false).get(1);
			
		}
		selectedHandleA.setVisible(false);
		selectedHandleB.setVisible(false);
		plainHandleA.setVisible(true);
		plainHandleB.setVisible(true);
		sliderHandleLeft.setVisible(false);
		view.moveToY(view.getY() + 1, true);
		view.moveToY(view.getY() - 1, true);
		
		SceneManager.getInstance().repaint();
	}
	
}
