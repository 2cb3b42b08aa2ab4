/*
 * Lazily created singleton holding project-wide configuration, which LoadSettings parses from the
 * playback config together with the language and stream files. It also holds the disc list, the
 * active disc, themes and the resume-settings object. It listens on the NotificationController,
 * applying settings at end of load and turning title names into title jumps. setActiveDisc maps
 * disc IDs to discs and moves notification registration to the chosen disc. The save methods
 * coordinate one background SettingsSaver thread with the settings object, stopping it before most
 * writes and restarting it after a cancelled disc jump.
 */
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Hashtable;

public class Project implements EventListener,PlaybackControl2 ,ContentItem
{
	
	//Global values applicable project wide, read from the playback config file.
	public String  Name;
	public int	Studio;
	public int	Region;
	public int 	Version;
	public int  Type;
	public boolean RegionCheckRequired;
	public int RegionCodeToCheckFor;
	public boolean ParentalCheckRequired;
	public int ParentalLevelToCheckFor;
	public boolean DefaultAudioNeedsForcedSubs;
	public boolean SPEHandleDutch = false;
	public boolean SPEHandleRussian = false;
	public boolean SPEHandleIndian = false;
	public boolean SPEHasIndianCensorCertificate = false;
	public boolean SPEHandleFWBasedSubtitleWarns;
	public boolean SPEHandleJapanese;
	public boolean SPEJapanHasAddedValue;
	public boolean SPEJapanHasViolence;
	public boolean SPEJapanHasUnpleasantExpression;
	/**
	 * These age ratings start at -1, in the initializer and again in the constructor, and stay so
	 * unless the config sets them.
	 */
	public int SPEFrenchAgeRating = -1;
	public int SPEDutchAgeRating = -1;
	public int MPAARating = -1;
	public boolean PlayWarningsBeforeMenus = false;
	public boolean StopResumeEnabled = false;

	//BD LIVE settings
	public boolean ProjectHasBdlive;
	public boolean BdliveEnabledForAllLangs;
	public String BdliveLanguage[];

	/**
	 * Listed in config order; setActiveDisc copies these into mDiscsTable keyed by Disc_ID.
	 */
	public Container2 Discs[] ;
	public String Theme[] ;
	/**
	 * Only setCurrentTheme changes this, and only to an index inside Theme. It starts at 0.
	 */
	protected int mCurrentTheme;
	protected int mCurrentDisplayMenuLanguageIndex;

	protected Container2 mActiveDisc;
	
	private static Project theProject = null;
	private static NotificationController notificationController = null;
	/**
	 * Null until LoadSettings builds it after the active disc is chosen, so most users below check
	 * for null.
	 */
	public static BaseProjectSettings mProjectSettings;
	/**
	 * Handle of the running saver thread, or null when none runs; StopFeatureSettingSaverThread
	 * clears it.
	 */
	protected static SettingsSaver mProjectSettingSaver;
	public String mCurrentFeatFileName;	
	
	public String ProjectRegion;
	public final String DEFAULT_AUDIO_STEAM_INF_ID = "STRA_ENGLISH";
	public final String DEFAULT_SUB_STEAM_INF_ID = "STRS_ENGLISH";
	public final String DEFAULT_LANGUAGE = "eng";
	public final String STRA_ENGLISH = DEFAULT_AUDIO_STEAM_INF_ID;
	public final String STRS_ENGLISH = DEFAULT_SUB_STEAM_INF_ID;
	protected ProgressEvent mMenu;

	/**
	 * Maps an Integer disc ID to its Container2. It is filled lazily by setActiveDisc and read by
	 * getDisc(String).
	 */
	protected Hashtable mDiscsTable;

	//Extra info Part of menu element
	protected HashMap extraInfo;
	protected Identification id;
	public String[] MemberofGroup;
	public KeyValuePair[] ExtraInfoFiller;
	public static int OPEN_SEQ_TITLE_NUMBER = 2;
	
	/**
	 * Registering here is what makes receive get the events named in listeningOn. Being private,
	 * the constructor runs only through getInstance.
	 */
	private Project()
	{
		notificationController=NotificationController.getInstance();
		notificationController.addListener(this);
		mDiscsTable = new Hashtable();
		ProjectHasBdlive = false;		
		BdliveEnabledForAllLangs = false;
		

		//Project related settings.
		RegionCheckRequired = false;
		RegionCodeToCheckFor = -1;		// No check point 
		DefaultAudioNeedsForcedSubs = false;
		
		SPEFrenchAgeRating = -1;
		SPEDutchAgeRating = -1;		
		
		SPEHandleDutch = false;
		SPEHandleRussian = false;
		SPEHandleIndian = false;
		SPEHasIndianCensorCertificate = false;
		SPEHandleFWBasedSubtitleWarns = false;
		SPEHandleJapanese = false;
		
		// Unlike the other Japanese flags, this one defaults to true.
		SPEJapanHasAddedValue = true;
		SPEJapanHasViolence = false;
		SPEJapanHasUnpleasantExpression = false;

		PlayWarningsBeforeMenus = false;
	}	
	
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static Project getInstance() {
		if (theProject == null) {
			theProject = new Project();
		}
		return theProject;
	}
	
	public String getCurrentPLName()
	{
		// Assumes an active disc has been set; only the playlist may be missing.
		if (mActiveDisc.getActualPL() != null)
		{
			return mActiveDisc.getActualPL().Name;
		}
		else
		{
			return null;
		}
	}
	
	public Container2 getActiveDisc() {
		return mActiveDisc;
	}

	protected void UpdateActiveDisc()
	{
		//Disc id is held in GPR 900
		int DiscID = (int) PlayerRegisters.getGpr(900);		
		setActiveDisc(DiscID);
	}
	
	/**
	 * Example: with disc IDs 1 and 2, the table is filled with both entries. setActiveDisc(3)
	 * finds no key and falls back to Discs[0]. The table is refilled only when its size differs
	 * from Discs.length, so duplicate IDs cause a refill on every call, with the later disc
	 * winning.
	 */
	public Container2 setActiveDisc(int discID)
	{		
		// Returning early keeps the same disc from being re-registered and re-initialised.
		if(mActiveDisc != null && mActiveDisc.Disc_ID == discID )
		{ return mActiveDisc; }
		
		if(Discs != null && Discs.length != mDiscsTable.size() )
		{
			int discount=0;
			for(discount=0;discount<Discs.length;discount++)
			{
				Integer mDiscNumber = new Integer(Discs[discount].Disc_ID);
				mDiscsTable.put(mDiscNumber,Discs[discount]);
			}						
		}	

		// The old disc is unregistered first. If no new disc can be picked, it stays active and is
		// registered and initialised again below.
		if(mActiveDisc != null)
			notificationController.removeListener(mActiveDisc); 	//Removes from notification
		Integer mDiscNumber = new Integer(discID);
		
		if(mDiscsTable.containsKey(mDiscNumber))
		{
			mActiveDisc = (Container2)mDiscsTable.get(mDiscNumber);
		}
		else 
		{
			if(Discs != null && Discs.length > 0)
				mActiveDisc = Discs[0]; 		// Load Default disc
		}
		
		if (mActiveDisc != null)
		{
			notificationController.addListener(mActiveDisc);	//register to notifications.	
			mActiveDisc.Init();
		}
		return mActiveDisc;
	}		
	

	public String toString() {
		return "Project";
	}
	
	/**
	 * Call this function to load project setting object and loads the data for it
	 */
	public void LoadProjectSettings(){
		if(mProjectSettings != null){
			mProjectSettings.LoadSettings();
		}
	}
	
	/**
	 * When no settings object exists, event 3017 is sent instead. If applying throws, the settings
	 * are reset and initialised.
	 */
	protected void OnEndLoader() {
		try {
			// Place current settings
			if (mProjectSettings != null) {
				mProjectSettings.applySettings();
			} else {
				notificationController.sendEvent(3017);
			}			
		}
		catch(Exception ex){ 
			Log.error("Exception in OnEndLoader", ex);			
			mProjectSettings.resetAndInitialize();
		}
	}

	/**
	 * Records whether a disc-jump save stopped a running saver, so that CancelJumpDisc knows to
	 * restart it.
	 */
	protected boolean mIsFeatSaverForceStopped = false;
	
	/**
	 * Does nothing unless StopResumeEnabled is set. Any previous saver is stopped and joined
	 * first, so at most one saver thread runs from here.
	 */
	public synchronized void StartFeatureSettingSaver()	{
		if (StopResumeEnabled)
		{
			StopFeatureSettingSaverThread();	
			mIsFeatSaverForceStopped = false;
			mProjectSettingSaver = new SettingsSaver(this);
			mProjectSettingSaver.start(); 	//Starts Thread 
		}
	}

	public synchronized void StopFeatureSettingSaver() {
		if(mProjectSettingSaver != null){
			StopFeatureSettingSaverThread();
		}
	}
	
	/**
	 * Asks the thread to stop and blocks until it ends. Returns true only if a saver was running.
	 * An interrupt is logged, and the handle is still cleared.
	 */
	public synchronized boolean StopFeatureSettingSaverThread() {
		
		if(mProjectSettingSaver != null){
			mProjectSettingSaver.requestStop();
			try{
				mProjectSettingSaver.join();
			}
			catch(InterruptedException e){
				Log.warn(e.toString()); 
			}
			mProjectSettingSaver = null;
			return true;
		}
		return false;
	}
	
	public synchronized void SaveSettings(int type) {
		
		// The saver is joined before this save, so it is not running while the given type is
		// written.
		StopFeatureSettingSaverThread();
		if (mProjectSettings != null) {
			mProjectSettings.SaveSettings(type);
		}
	}
	
	/**
	 * Unlike SaveSettings, this and SaveFeatureSettings leave the saver thread running.
	 */
	public synchronized void SaveNormalSettings() {
		if (mProjectSettings != null) {
			mProjectSettings.SaveSettings(3);
		}	
	}
		
	public synchronized void SaveFeatureSettings() {
		if (mProjectSettings != null) {
			mProjectSettings.SaveSettings(1);
		}
	}

	public synchronized void SaveResumeJarSettings(int saveType) {
		// Boxes the int and delegates to the Object overload.
		SaveResumeJarSettings(new Integer(saveType));
	}
	public synchronized void SaveResumeJarSettings(Object saveType) {
		StopFeatureSettingSaverThread();
		if (mProjectSettings != null) {
			mProjectSettings.switchSettings (0, saveType);
		}	
		
	}

	public synchronized void SaveJumpDisc(TrackSegment segment) {
		// The flag is overwritten on each jump save, so only the latest jump decides whether a
		// cancel restarts the saver.
		mIsFeatSaverForceStopped = StopFeatureSettingSaverThread();
		if (mProjectSettings != null) {
			mProjectSettings.switchSettings (2, segment);
		}
	}
	
	public synchronized void SaveJumpDisc(JumpTarget jumpSegment) {
		mIsFeatSaverForceStopped = StopFeatureSettingSaverThread();
		mProjectSettings.switchSettings (2, jumpSegment);
	}
	
	/**
	 * Acts only when the settings are in type 2, the type both SaveJumpDisc overloads switch to.
	 * The disc flag is always cleared. The saver restarts only if the jump had stopped it and the
	 * active disc's current playlist is its main feature.
	 */
	public synchronized void CancelJumpDisc() {
		if (mProjectSettings.getCurrentType() == 2) {
			if (mIsFeatSaverForceStopped && getActiveDisc().IsMainFeaturePL(getActiveDisc().getActualPL().Name)) {
				mProjectSettings.setDiscFlag(false);
				StartFeatureSettingSaver();
			} else {
				mProjectSettings.setDiscFlag(false);
			}
		}
	}
	
	
	public synchronized void Resave() {
		if (mProjectSettings != null) {
			mProjectSettings.saveCurrentSettings();
		}
	}
	
	/**
	 * True when ProjectController reports it is not active.
	 */
	protected boolean IsOnPlayer() {
		return !ProjectController.getInstance().isActive();
	}
	
	//EventListener Methods .
	public int[] listeningOn() {
		// The same three IDs handled in receive; other events are not delivered here.
		return	new int [] {
			1002,
			1104,
			3022};}
	
	/**
	 * Always returns true. For 1104, parm is a title name; the title number goes to GPR 902 when
	 * found, then title 0 is jumped to. For 3022, an unknown name makes title null, and the
	 * resulting exception is caught inside the try.
	 */
	public boolean receive(int eventID, Object parm){
		switch (eventID){
			case 1002: 
			{
				Log.debug ("END_LOADER received in Project");
				
				OnEndLoader();
			}
			break;
			case 1104:
			{
				PlayTitle title = getActiveDisc().getTitle((String) parm);
				if(title != null)
					PlayerRegisters.setGpr(902, title.getNumber());
				try
				{
					PlayerController.getInstance().jumpToTitle(0);
				}
				catch(Exception e2)
				{
					e2.printStackTrace();
				}
			}
			break;
			case 3022:
			{
				String titleName = (String)parm;							
				PlayTitle title = getActiveDisc().getTitle(titleName);
				try {
					PlayerController.getInstance().jumpToTitle(title.getNumber());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			default:
			break;			
		}		
		return true;
	}
	
	
	/**
	 * Order matters. The three files are parsed, the blueprint is applied, and the active disc is
	 * chosen from GPR 900 before the resume settings are built. Any exception skips every
	 * remaining step and is only logged, so mProjectSettings can stay null.
	 */
	public void LoadSettings() {
		try	{
			Log.info("Now Loading Language properties!");
			BindParser.parse(new Connection(
				new FileInputStream(new File(ProjectSettings.getInstance().GetPlaybackResourcePath() +
														ProjectSettings.getInstance().LanguagePropertiesFilePath))),
											LanguageRegistry.getInstance());
			Log.info("Now Loading Stream properties!");
			BindParser.parse(new Connection(
					new FileInputStream(new File(ProjectSettings.getInstance().GetPlaybackResourcePath() +
							ProjectSettings.getInstance().StreamPropertiesFilePath))), 
						StreamSelection.getInstance());
			Log.info("Now loading Playback config!");
			BindParser.parse(new Connection(
					new FileInputStream (new File (ProjectSettings.getInstance().GetPlaybackResourcePath() +
							ProjectSettings.getInstance().PlaybackConfigFilePath))), this);
		
			PlaybackConfigLoader pcl = new PlaybackConfigLoader();
			pcl.applyBlueprint();  	
			
			UpdateActiveDisc();
			
			// The settings read the active disc's stream profiles.
			mProjectSettings = new ProjectResumeSettings(this);
			
			EventRouter.getInstance();
			TrackFactory.create(this.Studio, this.Type);
			Log.info("Playback data read successfully");
		}
		catch(Exception e) {
			Log.info("exception caught in parsing XML ::: "+e);
			e.printStackTrace();
		}
	}

	//This function is used for returning the debug values from ProjectSettings.
	public int getDevelopmentMode(){
		return ProjectSettings.getInstance().DevelopmentMode;
	}

	/**
	 * The key is parsed as a decimal disc ID, so "2" looks up 2. A non-numeric key gives null, and
	 * only discs already copied into the table by setActiveDisc can be found.
	 */
	public Container2 getDisc(String key)
	{
		if(key != null)
		{
			try
			{
				return (Container2)mDiscsTable.get(new Integer(key));
			}
			catch(NumberFormatException e)
			{
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Scans Discs directly, skipping null entries, and returns the first match. Unlike
	 * getDisc(String), it does not depend on mDiscsTable.
	 */
	public Container2 getDisc(int discID) {
		
		if (Discs != null) {
			int i = 0;
			for (i = 0;i< Discs.length;i++) {
				if (Discs[i] != null) {
					if (Discs[i].Disc_ID == discID) {
						return Discs[i];
					}
				}
			}
		} else { return null;}	
		return null;
	}
	
	
	//The active disc is the last one when it has the highest disc id
	public boolean IsLastDisc()
	{
		// With IDs 1, 3 and 2 the maximum is 3. With no discs it stays -1, so the result is then
		// true only for an active disc with ID -1.
		int DiscID = -1;
		if(Discs != null)
		{
			int i = 0;
			for (i = 0;i< Discs.length;i++)
			{
				if(Discs[i] != null)
				{
					if(Discs[i].Disc_ID > DiscID)
					{
						DiscID = Discs[i].Disc_ID;
					}
				}
			}
		}
		if (getActiveDisc().Disc_ID == DiscID)
		{
			return true;
		}
		return false;
	}
	
	//Check for Region Check required
	public boolean IsRegionCheckRequired()	{
		return RegionCheckRequired;
	}
	
	public int getRegionCodeToCheckFor() {
		return RegionCodeToCheckFor;
	}
	
	//Check for Parental Check required
	public boolean IsParentalCheckRequired() {
		return ParentalCheckRequired;
	}
	
	public int getParentalLevelToCheckFor() {
		return ParentalLevelToCheckFor;
	}
	
	protected boolean IsProjectHasBdLive() {				return ProjectHasBdlive;		}
	protected boolean IsBdliveEnabledForAllLangs() {		return BdliveEnabledForAllLangs;}
	
	/**
	 * Each configured code is converted with LangCodeToHex and compared with lang. The result is
	 * false when the project has no BD-Live, or when the list is null and not every language is
	 * enabled.
	 */
	protected boolean IsBdLiveEnabledForLanguage(int lang)	{
		if(IsProjectHasBdLive() == true)			{
			if(IsBdliveEnabledForAllLangs() == true)				{
				return true;
			}
			if(BdliveLanguage!=null)				{
				int i=0;
				for(i=0;i<BdliveLanguage.length;i++)	{
					if ((LanguageRegistry.LangCodeToHex(BdliveLanguage[i])) == lang) {
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}
	
	public boolean IsProfileHasBdLive() {
		if(Project.getInstance().getCurrentDisplayMenuLanguage() != null) {
			return IsBdLiveEnabledForLanguage(Project.getInstance().getCurrentDisplayMenuLanguage().getLanguage());
		}
		return false;
	}

	public void setCurrentTheme(int index) {
		// An index outside Theme is ignored silently, and the current theme is kept.
		if(Theme != null && index >= 0 && index < Theme.length) {
			mCurrentTheme = index;	
		}
	}

	public int getCurrentThemeIndex() {
		return mCurrentTheme;
	}
	
	public String getCurrentTheme()	{
		if(Theme != null && mCurrentTheme >= 0 && mCurrentTheme < Theme.length) {
			return Theme[mCurrentTheme];
		}		
		return null;
	}
	
	public BaseProjectSettings getProjectSettings() {
		return mProjectSettings;
	}

	public void setCurrentDisplayMenuLanguage(int languageIndex){
		LanguageInfo.setCurrentDisplayMenuLanguage(languageIndex); 
	}
	
	public LanguageInfo getCurrentDisplayMenuLanguage(){
		return LanguageInfo.getCurrentDisplayMenuLanguage();
	}
	
	/**
	 * Builds the language code, then the region part, then Version. For code eng, region -1 and
	 * Version 3 this gives eng_x_3.txt; with region 5 it gives eng_5_3.txt. The menu language must
	 * not be null.
	 */
	public String getCurrentDisplayMenuFile() {
		LanguageInfo langInfo = getCurrentDisplayMenuLanguage();	
		String lang1 = String.valueOf(LanguageRegistry.HexToLangCode(langInfo.getLanguage()));		//USe standard lang code
		//Check if -1 is passed as value.
		String lang2 = new StringBuffer(langInfo.getRegion() == -1 ? "_x_" : ("_" + langInfo.getRegion() + "_")).toString();	
		String fileName = new StringBuffer(lang1).append(lang2).append(Project.getInstance().Version).append(".txt").toString();
		return fileName;
	}
	
	public ProgressEvent getMenu() {
		return mMenu;
	}

	public void setMenu(ProgressEvent menu) {
		mMenu = menu;
	}
	
	/*
	 * Checks whether the Japanese handling applies to the current audio
	 * or menu language.
	 */
	public boolean RequiresJapaneseHandling(boolean isAudioCheckNeeded)
	{
		// Both language values are read before the flag check, so a null display menu language
		// fails even when Japanese handling is off.
		int langID = this.getCurrentDisplayMenuLanguage().mLanguage;
		
		// The audio check compares PlayerRegisters.getMenuLanguage(true); the other path compares
		// the display menu language.
		int audioLangID = PlayerRegisters.getMenuLanguage(true);
		
		if( !this.SPEHandleJapanese)
			return false;
		if(isAudioCheckNeeded) //Audio Check is needed 
		{
			if(audioLangID == LanguageRegistry.LANG_JAPANESE)
				return true;
			else
				return false;
		}
		else
		{
			if( langID == LanguageRegistry.LANG_JAPANESE)
				return true;
			else
				return false;
		}
	}	
	
	public int LangCodeToHex(String langCode) {
		return LanguageRegistry.LangCodeToHex(langCode);
	}

	public boolean IsLanguageSupported(String langCode) {
		return StreamSelection.IsLanguageSupported(langCode);
	}

	public boolean IsMenuLanguageSupported(String langCode) {
		return ProjectSettings.IsMenuLanguageSupported(langCode);
	}

	public String GetDefaultMenuLanguage() {
		return ProjectSettings.GetDefaultMenuLanguage();
	}
	
	public void DeleteSavedOptions() {
	}
	
	/**
	 * Built once from ExtraInfoFiller, with later duplicate keys overwriting earlier ones. The
	 * filler is then cleared, so later changes to it do not reach the map.
	 */
	public HashMap getExtraInfo() {
		if(extraInfo == null)
		{
			extraInfo = new HashMap();
			if(ExtraInfoFiller != null)
			{
				for(int i=0;i<ExtraInfoFiller.length;i++)
				{
					extraInfo.put(ExtraInfoFiller[i].key, ExtraInfoFiller[i].value);
				}
				ExtraInfoFiller = null;
			}
		}
		return extraInfo;
	}
	
	/**
	 * Created once from Name with each listed group added; MemberofGroup is then cleared.
	 */
	public Identification getIdentification() {
		if(id == null)
		{
			id = new Identification(Name);
			if(MemberofGroup != null && MemberofGroup.length > 0)
			{
				for(int i=0; i<MemberofGroup.length; i++)
				{
					id.addGroup(MemberofGroup[i]);
				}
				MemberofGroup = null;
			}
		}
		return id;
	}
}
