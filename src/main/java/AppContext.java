/**
 * Single shared holder of the menu behaviors. Every field stays null until Init runs.
 */
public class AppContext {
	private static AppContext instance = null;
	
	private AppContext(){};
	
	/**
	 * getInstance only creates the object. Init must be called separately before any field is
	 * read.
	 */
	public static AppContext getInstance(){
		if (instance == null)
			instance = new AppContext();
		return instance;
	}
	
	/**
	 * Builds every behavior. Calling it again replaces all fields, including the static
	 * sharedStore, with new objects.
	 */
	public void Init(){
		Log.logDebug("In INIT");
		scriptMenuAlt = new BookmarkMenuHandler();
		scriptMenu = new ScriptMenuOpener();
		// An object must already be registered as "TM" and must be a Menu, otherwise the cast
		// fails.
		tmButton = new BookmarkSnapper((Menu)ObjectRegistry.getInstance().getObject("TM"), new BookmarkButtonBuilder());
		openMenuHandler = new ChapterMenuHandler();
		keyBinder = new KeyBinder();
		scrollHandler = new ScrollHandler();
		playbackController = new ScriptMenuAction();
		periodicTimer = new DeleteButtonAction();
		menuFocusHandler = new EditButtonAction();
		hideOnPlay = new StopServiceHandler();
		selectionTracker = new PollingOwner();
		activationHandler = new ScriptMenuHandler();
		menuDismisser = new BookmarkToolbarHandler();
		eventRouter = new ChapterExpandHandler();
		
		Log.logDebug("MENU OPENING");
		tmMenu = new MenuAnimationHandler();
		tmMenu.setMenuId("TM");
		scriptMenuController = new ScriptAnimationHandler();
		// scriptMenu, scriptMenuAlt, scriptMenuController, scriptMenuRunner and scriptMenuClosing
		// all address the menu by the id "SCRIPTMENU". Renaming it means changing every call.
		scriptMenu.setMenuId("SCRIPTMENU");
		scriptMenuAlt.onStringChange("SCRIPTMENU");
		scriptMenuController.setScriptName("SCRIPTMENU");
		menuOpenGate = new RateSyncHandler();
		// 10000 is the largest priority set here and is shared by menuOpenGate, activateOverlay
		// and priorityGate.
		menuOpenGate.setPriority(10000);
		hackTimer = new ResumeNormalRateAction();
		
		scriptMenuRunner = new ScriptMenuRunner();
		scriptMenuRunner.setMenuId("SCRIPTMENU");
		openMenuHandler.setPriority(50);
		activateOverlay= new ResetStateAction();
		activateOverlay.setPriority(10000);
		tmButton.setRequireGroupFeature(false);
		tmButton.setSelectAfterSnap(false);
		menuDisplayFlag = new ArrowKeyHandler();
		menuDisplayFlag.setSkipDisabled(true);
		menuFocusHandler.setPriority(50);
		menuDismisser.setPriority(50);
		scrollHandler.setPriority(50);
		featureGroup = new PriorityHandler();
		
		PlaylistFilter playlistFilter = new PlaylistFilter();
		Identification pdi = new Identification();
		pdi.addGroup("GROUP_FEATURE_PL");
		playlistFilter.setPlaylistId(pdi);
		// featureGroup gets a single filter built on the GROUP_FEATURE_PL group, with the match
		// inverted.
		playlistFilter.setInverted(true);
		featureGroup.addFilter(playlistFilter);
		
		scriptMenuClosing = new MenuAnimationHandler();
		scriptMenuClosing.setMenuId("SCRIPTMENU");
		scriptMenuClosing.setPriority(10);
		Log.logDebug("MENU CLOSING");
		closingMenus = new SyncWaitAction();
		closingMenus.setPriority(50);
		menuCloseReset = new SyncWaitAction();
		menuCloseReset.setWaitForSync(true);
		menuCloseReset.setPriority(15);
		Log.logDebug("MENU NAVIGATION");
		selectSound = new NavigationAction();
		selectSound.setKeyName("ss_select");
		// Same key as selectSound; this one differs only in priority 10 and a false success
		// result.
		navSelectSound = new NavigationAction();
		navSelectSound.setKeyName("ss_select");
		navSelectSound.setPriority(10);
		navSelectSound.setSuccessResult(false);
		Log.logDebug("PLAY/FOCUS");
		mediaSelect = new TargetPlayListAction();
		playFocus = new ContentPlayHandler();
		titleTopMenu = new JumpToTargetAction();
		titleTopMenu.setTargetId("TITLE_TOP_MENU");
		Log.logDebug("MENU HIDING");
		menuHiderOn = new PlaybackStateHandler();
		menuHiderOn.setPriority(10);
		menuHiderOn.setRestartPending(true);
		menuHiderOff = new PlaybackStateHandler();
		menuHiderOff.setPriority(10);
		Log.logDebug("MENU RESET SELECTION");
		menuResetSelection = new ButtonSelectAction2();
		menuResetSelection.setPriority(15);
		Log.logDebug("BUTTON SELECTION");
		buttonSelection = new ButtonSelectionHandler();
		buttonSelection.setPriority(5);
		Log.logDebug("MENU HACK");
		menuHack = new SleepAction();
		menuHack.setDelayMillis(500L);
		menuHack.setPriority(15);
		Log.logDebug("RESET/BACKUP/RESTORE state");
		stateBackup = new PipToggleAction();
		stateRestorer = new StateRestorer();
		stateRestorer.setMode(RestoreMode.PLAYLIST);
		menuNavigation = new ButtonSelector();
		Log.logDebug("CLOSING MENUS ON PU PRESSED");
		closeButtonHandler = new SequenceAction();
		closeButtonHandler.setPriority(20);
		closeButton = new Button("CLOSE BUTTON", null);
		// closeButton is created here only to act as owner of closeButtonHandler.
		closeButtonHandler.setOwner(closeButton);
		menuCloser = new MenuCloseAction();
		menuCloser.setPriority(26);
		Log.logDebug("ACTIVATE BUTTON");
		activateHandler = new DelayedStateAction();
		activateHandler.setDelay(0L);
		activateHandler.setResume(false);
		activateSound = new PathNavigationHandler();
		activateSound.setKeyName("ss_activate");
		activateSound.setPriority(30);
		Log.logDebug("MEDIA SELECT");
		mediaSelector = new MediaSelectHandler();
		Log.logDebug("PIP POLL");
		pipPollHandler = new FeatureStreamHandler();
		pipPollHandler.setPendingFlag(true);
		pipPollHandler.setPriority(20);
		Log.logDebug("BLOCK USER KEYS");
		blockUserKeysOn = new PlaybackBehavior();
		blockUserKeysOn.setPlayOnExecute(true);
		blockUserKeysOff = new PlaybackBehavior();
		blockUserKeysOff.setPlayOnExecute(false);
		keyFilter = new ButtonListenerAction();
		// PlayerMenuBuilder.menu is read at this moment, so it must be set before Init.
		keyFilter.setListener(PlayerMenuBuilder.menu);
		// Needs ScriptMenuBuilder.instance to exist already.
		registerKeyBindings();
		userKeyHandler = new ScriptButtonHandler();
		pollTimer = new DelayedScheduler();
		pollTimer.setDelay(100L);
		pollTimer.setTarget(new Event(1050));
		priorityGate = new GroupFeatureAction();
		priorityGate.setPriority(10000);
		sharedStore = new LanguageSelectAction();
	}
	
	/**
	 * Every deferred id except 1200 is also a remove id, and IMMEDIATE_EVENT_ID is a remove id as
	 * well. Keep the lists in step when adding an id.
	 */
	private void registerKeyBindings(){
		keyBindings = new PopupController(ScriptMenuBuilder.instance.getMenu(), 10000L);
		keyBindings.setFilter(new ScriptButtonFilter());
		keyBindings.setDelayFactor(20);
		keyBindings.addDeferredEventId(37);
		// Each id here has a companion offset by 1000000, e.g. 37 and 1000037.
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
		keyBindings.setPriority(5000);
	}
	
	public PlaybackStateHandler menuHiderOff, menuHiderOn;
	public MenuAnimationHandler tmMenu, scriptMenuClosing;
	
	private final String eventsScope = "MENU_EVENTS_SCOPE";
	
	public ScriptMenuOpener scriptMenu;
	
	public GroupFeatureAction priorityGate;
	
	public static LanguageSelectAction sharedStore;
	
	public BookmarkMenuHandler scriptMenuAlt;
	
	public BookmarkSnapper tmButton;
	
	public ChapterMenuHandler openMenuHandler;
	
	public ButtonListenerAction keyFilter;
	
	public ScriptMenuAction playbackController;
	
	public EditButtonAction menuFocusHandler;
	
	public BookmarkToolbarHandler menuDismisser;

	public ScriptMenuRunner scriptMenuRunner;
	public KeyBinder keyBinder;
	public ChapterExpandHandler eventRouter;
	public StopServiceHandler hideOnPlay;
	public ArrowKeyHandler menuDisplayFlag;
	public TargetPlayListAction mediaSelect;
	public PriorityHandler featureGroup;
	public SequenceAction closeButtonHandler;
	public MenuFilter menuHideFilter, menuShowFilter;

	public SyncWaitAction closingMenus, menuCloseReset;

	public ResetStateAction activateOverlay;
	public MenuCloseAction menuCloser;

	public DeleteButtonAction periodicTimer;
	public ResumeNormalRateAction hackTimer;

	public ButtonSelectAction2 menuResetSelection;
	public SleepAction menuHack;

	public ButtonSelector menuNavigation;
	public PopupController keyBindings;

	public ButtonSelectionHandler buttonSelection;

	public ScriptAnimationHandler scriptMenuController;

	public PollingOwner selectionTracker;

	public PlaybackBehavior blockUserKeysOff;
	public PlaybackBehavior blockUserKeysOn;

	public ScrollHandler scrollHandler;
	public MediaSelectHandler mediaSelector;
	public ScriptMenuHandler activationHandler;
	public RateSyncHandler menuOpenGate;
	public Button closeButton;

	public ContentPlayHandler playFocus;

	public NavigationAction selectSound, navSelectSound;
	public JumpToTargetAction titleTopMenu;
	public PathNavigationHandler activateSound;
	public DelayedStateAction activateHandler;
	public DelayedScheduler pollTimer;
	public ScriptButtonHandler userKeyHandler;
	public FeatureStreamHandler pipPollHandler;
	public PipToggleAction stateBackup;
	public StateRestorer stateRestorer;
}
