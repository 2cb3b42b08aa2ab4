/**
 * Holds one lazily created instance whose Init builds the menu, playback, key and pip behaviors
 * and stores them in public fields. getInstance creates the object on its first call and returns
 * it afterwards, and getCurrent only forwards to it. Init must run before any field is read, since
 * all are null until then. Init also reads the registry entry "TM", ScriptMenuBuilder.instance and
 * PlayerMenuBuilder.menu, so those have to exist first. Many fields are aliases of one object, so
 * a setter called through one name, such as a priority, holds for every alias;
 * registerKeyBindings, called partway through Init, fills keyBindings.
 */
public class AppContext {
	/**
	 * Stays null until the first getInstance call creates the object; no other code in this class
	 * assigns it.
	 */
	private static AppContext instance = null;
	
	private AppContext(){};
	
	/**
	 * Returns the same object on every call after the first.
	 */
	public static AppContext getInstance(){
		if (instance == null)
			instance = new AppContext();
		return instance;
	}
	
	public static AppContext getCurrent(){
		return getInstance();
	}
	
	/**
	 * Each call creates new objects for every field it sets, replacing those from any earlier
	 * call. It also rewrites the static sharedStore and cyclicActionsBehavior, which all instances
	 * share. A field is ready only after its own step in this sequence.
	 */
	public void Init(){
		Log.logDebug("In INIT");
		// The system scope records each menu taking the focus under this context's handler name;
		// ConfigFlagHandler saves the scopes, the start (MainEngine) loads them.
		ScopeManager.getSystemScope().acceptsEvent(eventsScope, MenuEvents.eventFeatures);
		// One BookmarkMenuHandler is stored under three names; the onStringChange call made later
		// through addChaptersBehavior is seen through bookmarkModel and chapterPages too.
		addChaptersBehavior = new BookmarkMenuHandler();
		// The bookmark handler also keeps the chapter row positions, read as bookmarkModel and
		// chapterPages.
		bookmarkModel = addChaptersBehavior;
		chapterPages = addChaptersBehavior;
		scriptMenu = new MenuAnimationHandler();
		// The registry entry "TM" is cast to Menu, so an entry of another type throws
		// ClassCastException here and stops the rest of Init.
		bookmarkController = new BookmarkSnapper((Menu)ObjectRegistry.getInstance().getObject("TM"), new BookmarkButtonBuilder());
		chapterButtonBehavior = new ChapterMenuHandler();
		keyBinder = new KeyBinder();
		scrollHandler = new ScrollHandler();
		// featureKeyHandler and leftKeyHandler are the same ScrollHandler, so the setPriority(50)
		// applied later through scrollHandler covers all three names.
		featureKeyHandler = scrollHandler;
		leftKeyHandler = scrollHandler;
		menuBuilderBehavior = new ScriptMenuAction();
		featureConfigBehavior = new DeleteButtonAction();
		menuFocusHandler = new EditButtonAction();
		hideOnPlay = new ClearHandler();
		selectionTracker = new PollingOwner();
		// systemKeyHandler and verticalKeyHandler alias the one PollingOwner created for
		// selectionTracker.
		systemKeyHandler = selectionTracker;
		verticalKeyHandler = selectionTracker;
		linkBehavior = new ScriptMenuHandler();
		menuDismisser = new BookmarkToolbarHandler();
		// chapterEditBehavior and scriptKeyHandler share menuDismisser's object, including the
		// priority 50 set on it below.
		chapterEditBehavior = menuDismisser;
		scriptKeyHandler = menuDismisser;
		scriptMenuBehavior = new ChapterExpandHandler();
		
		Log.logDebug("MENU OPENING");
		// A separate MenuAnimationHandler from scriptMenu: this one addresses the menu id "TM",
		// not "SCRIPTMENU".
		compatOpenMenuBehavior = new MenuAnimationHandler();
		compatOpenMenuBehavior.setMenuId("TM");
		scriptMenuController = new ScriptAnimationHandler();
		// featureHandler and menuConstructorBehavior are the same ScriptAnimationHandler, so the
		// script name "SCRIPTMENU" set below holds for both.
		featureHandler = scriptMenuController;
		menuConstructorBehavior = scriptMenuController;
		// scriptMenu, addChaptersBehavior, scriptMenuController, scriptMenuRunner and scriptMenuClosing
		// all address the menu by the id "SCRIPTMENU". Renaming it means changing every call.
		scriptMenu.setMenuId("SCRIPTMENU");
		addChaptersBehavior.onStringChange("SCRIPTMENU");
		scriptMenuController.setScriptName("SCRIPTMENU");
		menuOpenGate = new RateSyncHandler();
		// The rate sync loop is also reached as activeHandler, sceneTimer, syncMovie and
		// featurePlaylistBehavior.
		activeHandler = menuOpenGate;
		sceneTimer = menuOpenGate;
		syncMovie = menuOpenGate;
		featurePlaylistBehavior = menuOpenGate;
		// Priority 10000 is the largest value set in Init, shared with activateOverlay and
		// priorityGate; through the aliases it is also the priority of activeHandler, sceneTimer,
		// syncMovie and featurePlaylistBehavior.
		menuOpenGate.setPriority(10000);
		scriptMovie = new ResumeNormalRateAction();
		// chaptersPlaylistBehavior is the same ResumeNormalRateAction as scriptMovie.
		chaptersPlaylistBehavior = scriptMovie;
		
		// scriptMenuRunner is its own MenuAnimationHandler on "SCRIPTMENU", distinct from
		// scriptMenu and scriptMenuClosing, so settings on one do not reach the others.
		scriptMenuRunner = new MenuAnimationHandler();
		scriptMenuRunner.setMenuId("SCRIPTMENU");
		chapterButtonBehavior.setPriority(50);
		activateOverlay= new ResetStateAction();
		activateOverlay.setPriority(10000);
		// Both snapper options are switched off right after construction, before anything else in
		// Init uses bookmarkController.
		bookmarkController.setRequireGroupFeature(false);
		bookmarkController.setSelectAfterSnap(false);
		scriptMenuNavigationBehavior = new ArrowKeyHandler();
		// scriptMenuNavigationBehavior is set to skip disabled entries and keeps its default
		// priority.
		scriptMenuNavigationBehavior.setSkipDisabled(true);
		menuFocusHandler.setPriority(50);
		menuDismisser.setPriority(50);
		scrollHandler.setPriority(50);
		featureGroup = new PriorityHandler();
		
		// The filter is built on an Identification holding only the group GROUP_FEATURE_PL and is
		// set inverted; it is the sole filter Init adds to featureGroup.
		PlaylistFilter playlistFilter = new PlaylistFilter();
		Identification pdi = new Identification();
		pdi.addGroup("GROUP_FEATURE_PL");
		playlistFilter.setPlaylistId(pdi);
		playlistFilter.setInverted(true);
		featureGroup.addFilter(playlistFilter);
		
		// scriptMenuClosing differs from the other SCRIPTMENU animation handlers by its priority
		// 10, and playlistCloseBehavior refers to this same object.
		scriptMenuClosing = new MenuAnimationHandler();
		scriptMenuClosing.setMenuId("SCRIPTMENU");
		scriptMenuClosing.setPriority(10);
		// The script menu opens when the feature playlist starts (1004 GROUP_FEATURE_PL).
		playlistCloseBehavior = scriptMenuClosing;
		Log.logDebug("MENU CLOSING");
		// closeOnlyTmBehavior keeps the default sync setting at priority 50, while
		// closeMenuBehavior below waits for sync at priority 15.
		closeOnlyTmBehavior = new SyncWaitAction();
		closeOnlyTmBehavior.setPriority(50);
		// The close that waits for its animation is the one on the play buttons: the menu hider
		// that runs next on PLAY_PL drops the animations still running.
		closeMenuBehavior = new SyncWaitAction();
		closeMenuBehavior.setWaitForSync(true);
		closeMenuBehavior.setPriority(15);
		Log.logDebug("MENU NAVIGATION");
		// keyNavigationBehavior keeps the default priority and success result for the key name
		// "ss_select".
		keyNavigationBehavior = new NavigationAction();
		keyNavigationBehavior.setKeyName("ss_select");
		// Same key as keyNavigationBehavior; this one differs only in priority 10 and a false success
		// result.
		tmNavigationBehavior = new NavigationAction();
		tmNavigationBehavior.setKeyName("ss_select");
		tmNavigationBehavior.setPriority(10);
		tmNavigationBehavior.setSuccessResult(false);
		Log.logDebug("PLAY/FOCUS");
		systemPlayPlaylistBehavior = new TargetPlayListAction();
		playFocus = new ContentPlayHandler();
		jumpTitleBehavior = new MultiShowHandler();
		jumpTitleBehavior.setTargetId("TITLE_TOP_MENU");
		Log.logDebug("MENU HIDING");
		// Both PlaybackStateHandlers run at priority 10; only playPlaylistBehavior has
		// restartPending set.
		playPlaylistBehavior = new PlaybackStateHandler();
		playPlaylistBehavior.setPriority(10);
		playPlaylistBehavior.setRestartPending(true);
		exitFeatureBehavior = new PlaybackStateHandler();
		exitFeatureBehavior.setPriority(10);
		Log.logDebug("MENU RESET SELECTION");
		openMenuBehavior = new ButtonSelectAction2();
		openMenuBehavior.setPriority(15);
		Log.logDebug("BUTTON SELECTION");
		buttonSelection = new ActivateSelectedBehavior();
		buttonSelection.setPriority(5);
		Log.logDebug("MENU HACK");
		// menuHack pauses 500 milliseconds at priority 15, the same priority as openMenuBehavior
		// and closeMenuBehavior.
		menuHack = new SleepAction();
		menuHack.setDelayMillis(500L);
		menuHack.setPriority(15);
		Log.logDebug("RESET/BACKUP/RESTORE state");
		stateBackup = new PipToggleAction();
		// stateRestorer restores in PLAYLIST mode; stateBackup and menuNavigation are left with
		// their defaults.
		stateRestorer = new StateRestorer();
		stateRestorer.setMode(RestoreMode.PLAYLIST);
		menuNavigation = new ButtonSelector();
		Log.logDebug("CLOSING MENUS ON PU PRESSED");
		closeButtonHandler = new PlaylistSequenceAction();
		closeButtonHandler.setPriority(20);
		// The Button gets the label "CLOSE BUTTON" and a null second argument; it must exist
		// before setStartState takes it just below.
		closeTargetBehavior = new Button("CLOSE BUTTON", null);
		// closeTargetBehavior is the button closeButtonHandler steps with; its identification also
		// keys a close registration in EventManager.
		closeButtonHandler.setStartState(closeTargetBehavior);
		closeTmBehavior = new CloseMenuAction();
		closeTmBehavior.setPriority(26);
		Log.logDebug("ACTIVATE BUTTON");
		// clickBehavior runs with zero delay and without resuming.
		clickBehavior = new DelayedStateAction();
		clickBehavior.setDelay(0L);
		clickBehavior.setResume(false);
		// chapterNavigationBehavior reacts to the key name "ss_activate" at priority 30, not the
		// "ss_select" used by the two NavigationActions.
		chapterNavigationBehavior = new PathNavigationHandler();
		chapterNavigationBehavior.setKeyName("ss_activate");
		chapterNavigationBehavior.setPriority(30);
		Log.logDebug("MEDIA SELECT");
		loadDataBehavior = new MediaSelectHandler();
		Log.logDebug("PIP POLL");
		// pipPollHandler starts with its pending flag set and priority 20.
		pipPollHandler = new FeatureStreamHandler();
		pipPollHandler.setPendingFlag(true);
		pipPollHandler.setPriority(20);
		Log.logDebug("BLOCK USER KEYS");
		// Key input is held from the end of a playlist (1005, 1109) until the next one starts (1004,
		// 1500).
		globalEventsBehavior = new PlaybackBehavior();
		globalEventsBehavior.setPlayOnExecute(true);
		// The two PlaybackBehaviors are configured alike except that only globalEventsBehavior
		// plays on execute.
		systemEventsBehavior = new PlaybackBehavior();
		systemEventsBehavior.setPlayOnExecute(false);
		startPlaylistBehavior = new ButtonBehavior();
		// PlayerMenuBuilder.menu is read at this moment, so it must already be set; a menu
		// assigned to it later is not seen by startPlaylistBehavior.
		startPlaylistBehavior.setListener(PlayerMenuBuilder.menu);
		// Runs after the behaviors above and before displayDataBehavior is created; it needs
		// ScriptMenuBuilder.instance to be non-null.
		registerKeyBindings();
		displayDataBehavior = new ScriptButtonHandler();
		pollTimer = new DelayedScheduler();
		// pollTimer gets a 100 millisecond delay and an Event with id 1050 as its target.
		pollTimer.setDelay(100L);
		pollTimer.setTarget(new Event(1050));
		priorityGate = new GroupFeatureAction();
		priorityGate.setPriority(10000);
		// sharedStore and cyclicActionsBehavior are static, so this new object replaces the one
		// seen by every AppContext.
		sharedStore = new LanguageSelectAction();
		cyclicActionsBehavior = sharedStore;
		sizeBehavior = new ScriptSizeBehavior();
		widgetButtons = new AddChildrenAction();
		widgetButtons.setObjectName("WIDGETS_MENU");
	}
	
	/**
	 * Builds keyBindings as a PopupController on the script menu with 10000L as its second
	 * argument. The deferred and removal lists hold the same ids with two exceptions: 1200 is only
	 * deferred, and EventIds.IMMEDIATE_EVENT_ID is only in the removal list besides being an
	 * immediate event. Each id at or above 1000000 sits beside the id 1000000 lower, such as
	 * 1000037 with 37, so a changed id has to be changed in both lists and both forms.
	 */
	private void registerKeyBindings(){
		keyBindings = new PopupController(ScriptMenuBuilder.instance.getMenu(), 10000L);
		keyBindings.setFilter(new ScriptButtonFilter());
		keyBindings.setDelayFactor(20);
		keyBindings.addDeferredEventId(37);
		keyBindings.addDeferredEventId(1000037);
		keyBindings.addDeferredEventId(39);
		keyBindings.addDeferredEventId(1000039);
		keyBindings.addDeferredEventId(40);
		keyBindings.addDeferredEventId(1000040);
		keyBindings.addDeferredEventId(38);
		keyBindings.addDeferredEventId(1000038);
		keyBindings.addDeferredEventId(10);
		keyBindings.addDeferredEventId(1200);
		keyBindings.addDeferredEventId(EventIds.BINDING_EVENT_RED);
		keyBindings.addDeferredEventId(EventIds.BINDING_EVENT_GREEN);
		keyBindings.addDeferredEventId(EventIds.BINDING_EVENT_YELLOW);
		keyBindings.addDeferredEventId(EventIds.BINDING_EVENT_BLUE);
		keyBindings.addDeferredEventId(48);
		keyBindings.addDeferredEventId(49);
		keyBindings.addDeferredEventId(50);
		keyBindings.addDeferredEventId(51);
		keyBindings.addDeferredEventId(52);
		keyBindings.addDeferredEventId(53);
		keyBindings.addDeferredEventId(54);
		keyBindings.addDeferredEventId(55);
		keyBindings.addDeferredEventId(56);
		keyBindings.addDeferredEventId(57);
		keyBindings.addDeferredEventId(1106);
		keyBindings.addDeferredEventId(1107);
		keyBindings.addDeferredEventId(1108);
		// Immediate entries are passed as Event objects, while the deferred and removal lists take
		// bare ids.
		keyBindings.addImmediateEvent(new Event(EventIds.IMMEDIATE_EVENT_ID));
		keyBindings.addImmediateEvent(new Event(1100));
		keyBindings.addImmediateEvent(new Event(1005));
		keyBindings.addImmediateEvent(new Event(1401));
		keyBindings.addRemoveEventId(37);
		keyBindings.addRemoveEventId(1000037);
		keyBindings.addRemoveEventId(39);
		keyBindings.addRemoveEventId(1000039);
		keyBindings.addRemoveEventId(40);
		keyBindings.addRemoveEventId(1000040);
		keyBindings.addRemoveEventId(38);
		keyBindings.addRemoveEventId(1000038);
		keyBindings.addRemoveEventId(10);
		keyBindings.addRemoveEventId(EventIds.BINDING_EVENT_RED);
		keyBindings.addRemoveEventId(EventIds.BINDING_EVENT_GREEN);
		keyBindings.addRemoveEventId(EventIds.BINDING_EVENT_YELLOW);
		keyBindings.addRemoveEventId(EventIds.BINDING_EVENT_BLUE);
		keyBindings.addRemoveEventId(EventIds.IMMEDIATE_EVENT_ID);
		keyBindings.addRemoveEventId(48);
		keyBindings.addRemoveEventId(49);
		keyBindings.addRemoveEventId(50);
		keyBindings.addRemoveEventId(51);
		keyBindings.addRemoveEventId(52);
		keyBindings.addRemoveEventId(53);
		keyBindings.addRemoveEventId(54);
		keyBindings.addRemoveEventId(55);
		keyBindings.addRemoveEventId(56);
		keyBindings.addRemoveEventId(57);
		keyBindings.addRemoveEventId(1106);
		keyBindings.addRemoveEventId(1107);
		keyBindings.addRemoveEventId(1108);
		// Priority 5000 sits below the 10000 of menuOpenGate, activateOverlay and priorityGate and
		// above every other priority set in Init.
		keyBindings.setPriority(5000);
	}
	
	public PlaybackStateHandler exitFeatureBehavior, playPlaylistBehavior;
	public GroupFeatureAction priorityGate;
	public MenuAnimationHandler compatOpenMenuBehavior, scriptMenuClosing;
	
	/**
	 * Declared below Init but set by its initializer when the object is constructed, so it already
	 * holds "MENU_EVENTS_SCOPE" when Init passes it to acceptsEvent.
	 */
	private final String eventsScope = "MENU_EVENTS_SCOPE";
	
	public MenuAnimationHandler scriptMenu;
	
	public MenuAnimationHandler playlistCloseBehavior;
	
	/**
	 * Static and public, so any code can replace it, and each Init call does.
	 */
	public static LanguageSelectAction sharedStore;
	
	/**
	 * Registered for the startup event 1665; Init sets it to the sharedStore it creates.
	 */
	public static LanguageSelectAction cyclicActionsBehavior;
	
	public BookmarkMenuHandler addChaptersBehavior, bookmarkModel, chapterPages;
	
	public BookmarkSnapper bookmarkController;
	
	public ChapterMenuHandler chapterButtonBehavior;
	
	public ButtonBehavior startPlaylistBehavior;
	
	public ScriptMenuAction menuBuilderBehavior;
	
	public EditButtonAction menuFocusHandler;
	
	public BookmarkToolbarHandler menuDismisser, chapterEditBehavior, scriptKeyHandler;

	public MenuAnimationHandler scriptMenuRunner;
	public KeyBinder keyBinder;
	public ChapterExpandHandler scriptMenuBehavior;
	public ClearHandler hideOnPlay;
	public ArrowKeyHandler scriptMenuNavigationBehavior;
	public TargetPlayListAction systemPlayPlaylistBehavior;
	public PriorityHandler featureGroup;
	public PlaylistSequenceAction closeButtonHandler;
	public MenuFilter menuHideFilter, menuShowFilter;

	public SyncWaitAction closeMenuBehavior, closeOnlyTmBehavior;

	public ResetStateAction activateOverlay;
	public CloseMenuAction closeTmBehavior;

	public DeleteButtonAction featureConfigBehavior;
	public ResumeNormalRateAction scriptMovie, chaptersPlaylistBehavior;

	public ButtonSelectAction2 openMenuBehavior;
	public SleepAction menuHack;

	public ButtonSelector menuNavigation;
	public PopupController keyBindings;

	public ActivateSelectedBehavior buttonSelection;

	public ScriptAnimationHandler scriptMenuController, featureHandler, menuConstructorBehavior;

	public PollingOwner selectionTracker, systemKeyHandler, verticalKeyHandler;

	public PlaybackBehavior globalEventsBehavior;
	public PlaybackBehavior systemEventsBehavior;

	public ScrollHandler scrollHandler, featureKeyHandler, leftKeyHandler;
	public MediaSelectHandler loadDataBehavior;
	public ScriptMenuHandler linkBehavior;
	public RateSyncHandler menuOpenGate, activeHandler, sceneTimer, syncMovie, featurePlaylistBehavior;
	public Button closeTargetBehavior;

	public ContentPlayHandler playFocus;

	public NavigationAction keyNavigationBehavior, tmNavigationBehavior;
	public MultiShowHandler jumpTitleBehavior;
	public PathNavigationHandler chapterNavigationBehavior;
	public DelayedStateAction clickBehavior;
	public DelayedScheduler pollTimer;
	public ScriptButtonHandler displayDataBehavior;
	public FeatureStreamHandler pipPollHandler;
	public PipToggleAction stateBackup;
	public StateRestorer stateRestorer;
	public ScriptSizeBehavior sizeBehavior;
	public AddChildrenAction widgetButtons;
}
