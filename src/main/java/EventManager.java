/*
 * Builds the event table by registering handlers with the EventDispatcher singleton. initEvents
 * prepares the id tables and the AppContext, gives the system scope its event modes, and then
 * registers each handler under an event: an id alone, an id with a group name or Identification,
 * or an id with a source object, sometimes gated by a Condition or MenuFilter. Many handlers are
 * AppContext fields, so AppContext.getInstance().Init() must come before them. The ObjectRegistry
 * buttons and static menus read here must already exist. Several events get more than one handler,
 * and the 1112 and 1050 loops are posted only after their handlers are registered.
 */
import java.awt.event.KeyEvent;

public class EventManager {
  /**
   * The EventDispatcher singleton that every registration goes through.
   */
  public static EventDispatcher getInstance() {
    // Delegates to EventDispatcher.getInstance(), the same instance that every register and
    // postEvent call below uses.
    return EventDispatcher.getInstance();
  }

  /**
   * Runs the whole setup of initEvents and keeps no flag of its own, so each call registers every
   * handler again.
   */
  public static void registerEvents() {
    initEvents();
  }

  /**
   * Runs in a fixed sequence: id tables, AppContext, scope modes, the handlers in this body, the
   * PiP poll when enabled, and last the tick, startup and key-binding helpers.
   */
  public static void initEvents() {
    Log.info("Init sys objects ids");
    // Comes before every registration below that reads SystemObjects conditions or MenuEvents
    // feature lists.
    SystemObjects.Init();
    Log.info("Init sys events ids");
    MenuEvents.Init();

    Log.info("Init behaviors ids");
    Log.info("Init behaviors ids");

    try {
      // A failure here is only printed and logged. Setup goes on, and every AppContext field read
      // below comes from whatever state Init left.
      AppContext.getInstance().Init();
    } catch (Exception e) {
      e.printStackTrace();
      Log.info(e.toString());
    }
    Log.info("Registering events");
    // eventFeatures is added in single and double mode, and eventGroupFeature in those two and
    // triple, all on the same system scope.
    ScopeManager.getSystemScope().addEventMode(MenuEvents.eventFeatures, ModeConstants.modeSingle);
    ScopeManager.getSystemScope().addEventMode(MenuEvents.eventFeatures, ModeConstants.modeDouble);
    ScopeManager.getSystemScope().addEventMode(MenuEvents.eventGroupFeature, ModeConstants.modeSingle);
    ScopeManager.getSystemScope().addEventMode(MenuEvents.eventGroupFeature, ModeConstants.modeDouble);
    ScopeManager.getSystemScope().addEventMode(MenuEvents.eventGroupFeature, ModeConstants.modeTriple);
    // The scopes are saved (ConfigFlagHandler, with its flags file) on the menu event they record.
    ConfigFlagHandler.setTargetId(FlagArchive.FILE_NAME);
    // setTargetId is a static call on ConfigFlagHandler and runs before this new instance is
    // registered on the eventFeatures list.
    EventDispatcher.getInstance().register(new ConfigFlagHandler(), MenuEvents.eventFeatures);
    
    // --------------==== GLOBALNI SYS EVENTI ===------------------------------ 

    EventDispatcher.getInstance().register(AppContext.getInstance().globalEventsBehavior
                                                       , new Event(1109)
                                                       );

    // globalEventsBehavior is registered on 1109 and 1005 by id alone. The same two ids are
    // registered again further down with GROUP_FEATURE_PL or ONLINE_TRAILER_GROUP for other
    // handlers.
    EventDispatcher.getInstance().register(AppContext.getInstance().globalEventsBehavior
                                                       , new Event(1005)
                                                       );

    // systemEventsBehavior takes 1004 by id alone, while three playlist behaviours below register
    // 1004 with GROUP_FEATURE_PL.
    EventDispatcher.getInstance().register(AppContext.getInstance().systemEventsBehavior
                                                       , new Event(1004)
                                                       );

    EventDispatcher.getInstance().register(AppContext.getInstance().systemEventsBehavior
                                                       , new Event(1500)
                                                       );

    // ----- Compatibility Events -----
    
    EventDispatcher.getInstance().register(AppContext.getInstance().compatOpenMenuBehavior,
                                                       new Event(1001,
                                                                 "OPEN_MENU"),
                                                       null);

    // ----- Menu Konstruktori ----------
            
    EventDispatcher.getInstance().register(AppContext.getInstance().menuConstructorBehavior        
                                                             
                                                             , new Event(1011)
                                                             , SystemObjects.menuConstructorCondition
                                                             );    
    
    // Event 1011 has two handlers: menuConstructorBehavior just above, gated by
    // SystemObjects.menuConstructorCondition, and this builder, registered without any condition.
    EventDispatcher.getInstance().register(AppContext.getInstance().menuBuilderBehavior        
                                                       , new Event(1011)
                                                       );
    
    // --- End of menu Konstruktori

    // --------------==== MENU NAVIGATION ====--------------------------

    EventDispatcher.getInstance().register(AppContext.getInstance().keyNavigationBehavior
                                                       , new Event(KeyEvent.VK_LEFT, "NAVIGATION_BUTTON_GROUP")
                                                       , null);

    // keyNavigationBehavior gets six key bindings in all: left and right for
    // NAVIGATION_BUTTON_GROUP and H_NAVI_GRP, and up and down for V_NAV_GRP.
    EventDispatcher.getInstance().register(AppContext.getInstance().keyNavigationBehavior
                                                       , new Event(KeyEvent.VK_RIGHT, "NAVIGATION_BUTTON_GROUP")
                                                       , null);

    // ----- Horizontal navigation for common buttons
    
    EventDispatcher.getInstance().register(AppContext.getInstance().keyNavigationBehavior
                                                       , new Event(KeyEvent.VK_LEFT, "H_NAVI_GRP")
                                                       , null);

    EventDispatcher.getInstance().register(AppContext.getInstance().keyNavigationBehavior
                                                       , new Event(KeyEvent.VK_RIGHT, "H_NAVI_GRP")
                                                       , null);

    // ----- Vertical Navigation For Common Buttons
    
    EventDispatcher.getInstance().register(AppContext.getInstance().keyNavigationBehavior
                                                       , new Event(KeyEvent.VK_UP, "V_NAV_GRP")
                                                       , null);

    EventDispatcher.getInstance().register(AppContext.getInstance().keyNavigationBehavior
                                                       , new Event(KeyEvent.VK_DOWN, "V_NAV_GRP")
                                                       , null);

    // This pairing differs from the right-arrow one just below: left arrow is bound for V_NAV_GRP
    // while right arrow is bound for FEATURE_50_CHAPTERS_GROUP. The chapter edit works on the
    // script menu's groups, so its left arrow is the script menu's; in the other vertical lists
    // (the menus of the menus file) left does nothing.
    EventDispatcher.getInstance().register(AppContext.getInstance().chapterEditBehavior
                                                       , new Event(KeyEvent.VK_LEFT, "V_NAV_GRP")
                                                       , new MenuFilter("SCRIPTMENU", true));

    // chapterEditBehavior has five registrations in this method: these two arrows, the delete and
    // edit buttons' 1001, and playPoint. Up and down in FEATURE_50_CHAPTERS_GROUP go to
    // chapterNavigationBehavior.
    EventDispatcher.getInstance().register(AppContext.getInstance().chapterEditBehavior
                                                       , new Event(KeyEvent.VK_RIGHT, "FEATURE_50_CHAPTERS_GROUP")
                                                       , null);

    // ----- Size buttons
    
    EventDispatcher.getInstance().register(AppContext.getInstance().sizeBehavior
                                                       , new Event( (Button)ObjectRegistry.getInstance().getObject("FEATURE_50_SIZE_BUTTON"), 1001)
                                                       , null);

    // Each button-bound event casts an ObjectRegistry lookup made at this moment, so the button
    // must already be in the registry under that name, and an object of another type fails the
    // cast. sizeBehavior also takes EventType.resize below.
    EventDispatcher.getInstance().register(AppContext.getInstance().sizeBehavior
                                                       , new Event( (Button)ObjectRegistry.getInstance().getObject("SIZE"), 1001)
                                                       , null);
    
    EventDispatcher.getInstance().register(AppContext.getInstance().featureConfigBehavior,
                           new Event(1008));

    // ----- Deleting Marked Chapters

    EventDispatcher.getInstance().register(AppContext.getInstance().chapterEditBehavior
                                                       , new Event( (Button)ObjectRegistry.getInstance().getObject("FEATURE_50_DELETE_BUTTON"), 1001)
                                                       , null);
    
    // ----- Add Marked Chapters
    
    EventDispatcher.getInstance().register(AppContext.getInstance().addChaptersBehavior
                                                       , new Event( (Button)ObjectRegistry.getInstance().getObject("FEATURE_50_ADD_BUTTON"), 1001)
                                                       , null);

    // addChaptersBehavior answers both its button's 1001 and EventType.update, the second with no
    // source or group.
    EventDispatcher.getInstance().register(AppContext.getInstance().addChaptersBehavior
                                                       , new Event( EventType.update )
                                                       , null);

    EventDispatcher.getInstance().register(AppContext.getInstance().chapterEditBehavior
                                                       , new Event( EventType.playPoint )
                                                       , null);

    // The back key reaches linkBehavior with no filter. Two more handlers are registered for it
    // further down, both under the WIDGETS_MENU filter.
    EventDispatcher.getInstance().register(AppContext.getInstance().linkBehavior,
                                                       new Event(EventType.back)
                                                       , null
                                                       );

    // A resize event, registered by type with no source or group, reaches sizeBehavior as well as
    // its two size buttons above.
    EventDispatcher.getInstance().register(AppContext.getInstance().sizeBehavior,
                            new Event(EventType.resize)
                            , null
                            );

    // exitFeatureBehavior is bound to three buttons: FEATURE_50_EXIT_BUTTON here, and Exit and
    // exitFeature below.
    EventDispatcher.getInstance().register(AppContext.getInstance().exitFeatureBehavior,
                                                       new Event( (Button)ObjectRegistry.getInstance().getObject("FEATURE_50_EXIT_BUTTON"), 1001)
                                                       , null
                                                       );                   
    // Play Feature Handler
    
    EventDispatcher.getInstance().register(AppContext.getInstance().closeMenuBehavior,
                                                       new Event( (Button) ObjectRegistry.getInstance().getObject("playFeature"), 1001)
                                                       , null
                                                       );

    // Exit Feature Handler

    EventDispatcher.getInstance().register(AppContext.getInstance().exitFeatureBehavior,
                                                       new Event( (Button) ObjectRegistry.getInstance().getObject("Exit"), 1001)
                                                       , null
                                                       );

    EventDispatcher.getInstance().register(AppContext.getInstance().exitFeatureBehavior,
                                                       new Event( (Button) ObjectRegistry.getInstance().getObject("exitFeature"), 1001)
                                                       , null
                                                       );

    // ----- Edit Chapters Of 50% Feature
    
    EventDispatcher.getInstance().register(AppContext.getInstance().chapterEditBehavior
                                                       , new Event( (Button)ObjectRegistry.getInstance().getObject("FEATURE_50_EDIT_BUTTON"), 1001)
                                                       , null);

    // ----- Chapter Button Handling
    
    EventDispatcher.getInstance().register(AppContext.getInstance().chapterButtonBehavior        
                                                       , new Event(1001,
                                                                   "FEATURE_50_CHAPTERS_GROUP")
                                                       , null
                                                       );
    
    // closeMenuBehavior has six registrations: the playFeature button, the CLOSE_MENU_GROUP,
    // CLOSE_GROUP_ID and closeTargetBehavior groups, and the keyboard menu's OK and cancel
    // buttons. Those two Identification objects are read now, so KeyboardMenu's static buttons
    // must already exist.
    EventDispatcher.getInstance().register(AppContext.getInstance().closeMenuBehavior,
                                                       new Event(1001
                                                                 , "CLOSE_MENU_GROUP")
                                                       , null
                                                       );

    // All OK Dugme
    
    EventDispatcher.getInstance().register(AppContext.getInstance().closeMenuBehavior,
                                                       new Event( 1001,
                                                                  KeyboardMenu.okButton.getIdentification() )
                                                                                       , null
                                                                                       );

    // All Cancel Dugme
    EventDispatcher.getInstance().register(AppContext.getInstance().closeMenuBehavior,
                                                       new Event( 1001,
                                                                  KeyboardMenu.cancelButton.getIdentification() )
                                                                                       , null
                                                                                       );

    // linkBehavior handles the Link_50 and Link_100 buttons besides the back key.
    EventDispatcher.getInstance().register(AppContext.getInstance().linkBehavior,
                                                       new Event( (Button)ObjectRegistry.getInstance().getObject("Link_50"), 1001)
                                                       , null
                                                       );

    EventDispatcher.getInstance().register(AppContext.getInstance().linkBehavior,
                                                       new Event( (Button)ObjectRegistry.getInstance().getObject("Link_100"), 1001)
                                                       , null
                                                       );

    // In FEATURE_50_CHAPTERS_GROUP the arrows are split: up and down go here, right goes to
    // chapterEditBehavior, and left has no binding for this group in this file.
    EventDispatcher.getInstance().register(AppContext.getInstance().chapterNavigationBehavior
                                                       , new Event(KeyEvent.VK_UP, "FEATURE_50_CHAPTERS_GROUP")
                                                       , null);

    EventDispatcher.getInstance().register(AppContext.getInstance().chapterNavigationBehavior
                                                       , new Event(KeyEvent.VK_DOWN, "FEATURE_50_CHAPTERS_GROUP")
                                                       , null);

    // Only the left arrow is bound for the SCRIPTMENU group. The right arrow is not.
    EventDispatcher.getInstance().register(AppContext.getInstance().scriptMenuNavigationBehavior        
                                                       , new Event(KeyEvent.VK_LEFT, "SCRIPTMENU")
                                                       , null
                                                       );
    
    // tmNavigationBehavior takes left and right from TM_BUTTONS only.
    EventDispatcher.getInstance().register(AppContext.getInstance().tmNavigationBehavior        
                                                       , new Event(KeyEvent.VK_LEFT, "TM_BUTTONS")
                                                       , null
                                                       );                               
    
    EventDispatcher.getInstance().register(AppContext.getInstance().tmNavigationBehavior        
                                                       , new Event(KeyEvent.VK_RIGHT, "TM_BUTTONS")
                                                       , null
                                                       );
    
    // OK on PLAY_PL reaches two handlers, playPlaylistBehavior and systemPlayPlaylistBehavior. The
    // second also takes the 1104 request from the chapter digits.
    EventDispatcher.getInstance().register(AppContext.getInstance().playPlaylistBehavior        
                                                       , new Event(1001, "PLAY_PL")
                                                       , null);

    EventDispatcher.getInstance().register(AppContext.getInstance().systemPlayPlaylistBehavior        
                                                      , new Event(1001, "PLAY_PL")
                                                      , null);
    
    EventDispatcher.getInstance().register(AppContext.getInstance().jumpTitleBehavior        
                                                       , new Event(1001, "JUMP_TITLE")
                                                       , null);

    // A chapter number typed on the digit keys (not while the keyboard menu takes them): the
    // sequence (1103) becomes a request for that mark of the current playlist (1104 with ID and
    // MARK_NUMBER), which the play list action sends on as a scene change (2011).
    KeySequenceDetector chapterDigits = new KeySequenceDetector();
    chapterDigits.setTimeoutMs(1000L);
    // VK_0 to VK_9 are ten consecutive key codes, so this loop makes ten registrations that all
    // share the one detector instance and the same keyboard-menu filter.
    for (int key = KeyEvent.VK_0; key <= KeyEvent.VK_9; key++) {
      EventDispatcher.getInstance().register(chapterDigits, new Event(key, "SYS_OBJECT"), new MenuFilter("keyboardMenu", false));
    }
    EventDispatcher.getInstance().register(new ReplayChapterAction(), new Event(1103), null);
    EventDispatcher.getInstance().register(AppContext.getInstance().systemPlayPlaylistBehavior, new Event(1104), null);

    // OK on OPEN_MENU also reaches compatOpenMenuBehavior, which was registered earlier with the
    // same id and group.
    EventDispatcher.getInstance().register(AppContext.getInstance().openMenuBehavior        
                                                       , new Event(1001, "OPEN_MENU")
                                                       , null);

    // Registered on 1001 with no group, source or filter, unlike every other 1001 registration in
    // this file.
    EventDispatcher.getInstance().register(AppContext.getInstance().clickBehavior        
                                                       , new Event(1001)
                                                       , null);
    
    EventDispatcher.getInstance().register(AppContext.getInstance().closeMenuBehavior,
                                                       new Event( 1001,
                                                                  "CLOSE_GROUP_ID")
                                                       , null
                                                       );
    
    // closeOnlyTmBehavior is registered four times: this OK with closeOnlyTmCondition, 1105 with
    // no condition, and, in initStartupBehaviors, OK on RD_Btns and 1120 under rdButtonsCondition.
    EventDispatcher.getInstance().register(AppContext.getInstance().closeOnlyTmBehavior        
                                                       , new Event(1001, "CLOSE_ONLY_TM_GROUP")
                                                       , SystemObjects.closeOnlyTmCondition
                                                       );                    

    EventDispatcher.getInstance().register(AppContext.getInstance().closeOnlyTmBehavior        
                                                       , new Event(1105)
                                                       , null
                                                       );                                       

    EventDispatcher.getInstance().register(AppContext.getInstance().closeTmBehavior        
                                                       , new Event(1001, "CL_TM")
                                                       , null
                                                       );
    
    // Event 1004 with GROUP_FEATURE_PL reaches three playlist behaviours: featurePlaylistBehavior,
    // chaptersPlaylistBehavior and playlistCloseBehavior.
    EventDispatcher.getInstance().register(AppContext.getInstance().featurePlaylistBehavior        
        								         , new Event(1004, "GROUP_FEATURE_PL")
        							             , null
        							             );
    
    EventDispatcher.getInstance().register(AppContext.getInstance().chaptersPlaylistBehavior,
                                                       new Event(1004, "GROUP_FEATURE_PL")
                                                       , null
    );
    
    // For 1402 the event's source is the behaviour instance itself. featurePlaylistBehavior is
    // registered the same way below, each with its own instance.
    EventDispatcher.getInstance().register(AppContext.getInstance().chaptersPlaylistBehavior,
                                                       new Event(AppContext.getInstance().chaptersPlaylistBehavior, 1402),
                                                       null
                                                       );
  
    EventDispatcher.getInstance().register(AppContext.getInstance().playlistCloseBehavior        
				  								       , new Event(1004, "GROUP_FEATURE_PL")
				                                       , null
				                                       );                  
    
    EventDispatcher.getInstance().register(AppContext.getInstance().featurePlaylistBehavior        
				 								         , new Event(AppContext.getInstance().featurePlaylistBehavior, 1402)
				                                       );
    
    // The group is taken from closeTargetBehavior's Identification at registration time, and the
    // handler is gated by SystemObjects.closeMenuCondition.
    EventDispatcher.getInstance().register(AppContext.getInstance().closeMenuBehavior       
				 										 , new Event(1001
						                					         , AppContext.getInstance().closeTargetBehavior.getIdentification())
						                               , SystemObjects.closeMenuCondition
				                                       );
    
    // The source is the script menu's container, read now, so ScriptMenuBuilder.scriptMenu must be
    // built before initEvents runs. The 1114 registration below is bound to the same container.
    EventDispatcher.getInstance().register(AppContext.getInstance().displayDataBehavior       
				 										 , new Event(ScriptMenuBuilder.scriptMenu.getContainer(), 1300)
				                                       );
    
    // loadDataBehavior gets five registrations: 1106, 1107 and 1108 by id, and 1114 both from the
    // script menu container and with the FEATURE_50_CONTROL_GROUP Identification.
    EventDispatcher.getInstance().register(AppContext.getInstance().loadDataBehavior        
				 										 , new Event(1106)
				                                         );
    
    EventDispatcher.getInstance().register(AppContext.getInstance().loadDataBehavior        
				 										 , new Event(1107)
				                                         );
    
    EventDispatcher.getInstance().register(AppContext.getInstance().loadDataBehavior        
				 										 , new Event(1108)
				                                         );
    
    EventDispatcher.getInstance().register(AppContext.getInstance().loadDataBehavior        
			 										     , new Event(ScriptMenuBuilder.scriptMenu.getContainer(), 1114)
			                                             );
    
    EventDispatcher.getInstance().register(AppContext.getInstance().loadDataBehavior        
			 										     , new Event(1114, new Identification("FEATURE_50_CONTROL_GROUP"))
			                                             );

    // The audio and subtitle menus: OK on a stream button selects that stream; entering a menu
    // marks the button of the current stream.
    EventDispatcher.getInstance().register(new StreamSelectHandler(), new Event(1001, "SET_STREAM"), null);
    // The subtitle and audio menus each get their own handler on 1010, registered with an
    // Identification rather than a group string.
    EventDispatcher.getInstance().register(new SubtitleSelectAction(), new Event(1010, new Identification("SUBTITLE_MENU")), null);
    EventDispatcher.getInstance().register(new AudioTrackMenuHandler(), new Event(1010, new Identification("AUDIO_MENU")), null);
    // OK on a PIP_FLAG button of the subtitle menu switches the PiP of its stream profile.
    EventDispatcher.getInstance().register(new TargetSetStreamHandler(), new Event(1001, "PIP_FLAG"), null);

    // Handling PIP
    Log.info("PIP events");
    // A profile level of 0 means no PIP, but the PC project always polls. The poll reschedules
    // 1112 itself every 100 ms once the first one is posted.
    boolean pip = PlayerRegisters.getProfileLevel() >= 1;
    // Example: a profile level of 0 with an inactive project registers no 1112 handler and posts
    // nothing. A level of 1 or more, or an active project, does both.
    if (pip || ProjectController.getInstance().isActive()) {
      EventDispatcher.getInstance().register(AppContext.getInstance().pipPollHandler, new Event(1112));
      // The first 1112 is posted only after its handler is registered, so it has a receiver.
      EventDispatcher.getInstance().postEvent(new Event(1112));
    }
    
    Log.info("init timeout PU events");
    // Each of the three helpers below adds its own registrations to the same dispatcher, and none
    // of them reads state set by the others.
    initTimeoutEvents();

    Log.info("init startup behavior events");
    initStartupBehaviors();

    initButtonKeys();
    
    // The server widgets fill their menu with buttons when it is entered (1010 from the menu).
    EventDispatcher.getInstance().register(AppContext.getInstance().widgetButtons,
                                                       new Event(1010, new Identification("WIDGETS_MENU")),
                                                       null);
    // The widgets fill their menu's only row, so the way back from it is the back key: the
    // widgets are hidden and the menu that leads to them opens again.
    MenuAnimationHandler widgetsBack = new MenuAnimationHandler();
    widgetsBack.setMenuId("XM");
    // Both back handlers use the WIDGETS_MENU filter with true, the same filter form used for
    // SCRIPTMENU on the chapter-edit left arrow. linkBehavior's unfiltered back registration stays
    // in place alongside them.
    EventDispatcher.getInstance().register(new ResultPriorityHandler(), new Event(EventType.back), new MenuFilter("WIDGETS_MENU", true));
    EventDispatcher.getInstance().register(widgetsBack, new Event(EventType.back), new MenuFilter("WIDGETS_MENU", true));

    // BD-Live: OK on an update button checks the binding and downloads the server's update; a bound
    // disc goes on to its bound title.
    EventDispatcher.getInstance().register(new BDLiveUpdateAction(), new Event(1001, "BDLIVE_UPDATE"), null);
    // ShowBindedTitleAction is a second handler for the same BDLIVE_UPDATE OK event.
    EventDispatcher.getInstance().register(new ShowBindedTitleAction(), new Event(1001, "BDLIVE_UPDATE"), null);
    // The online trailers: OK on a trailers button, the trailers manager's events and the trailer
    // playlist left for another.
    OnlineTrailerAction trailers = new OnlineTrailerAction();
    // One OnlineTrailerAction receives these four ids by id alone, plus 1001 and 1109 from
    // ONLINE_TRAILER_GROUP: six registrations that share one instance.
    int[] trailerEvents = {20001, 20005, 2025, 3031};
    for (int i = 0; i < trailerEvents.length; i++) {
      EventDispatcher.getInstance().register(trailers, new Event(trailerEvents[i]), null);
    }
    EventDispatcher.getInstance().register(trailers, new Event(1001, "ONLINE_TRAILER_GROUP"), null);
    EventDispatcher.getInstance().register(trailers, new Event(1109, "ONLINE_TRAILER_GROUP"), null);

    // Start Playing Playlist. A playlist that ends inside a virtual playlist (Play All), other
    // than its last, goes on to the next one (VirtualPlaylist.OnEnd): its end is not the title's.
    EventDispatcher.getInstance().register(AppContext.getInstance().startPlaylistBehavior,
			   new Event(1005, "GROUP_FEATURE_PL"),
			   new Condition() {
			     // The event's source must be a Playlist2, or the cast fails. A playlist outside
			     // any virtual playlist is accepted, the last one of a virtual playlist is
			     // accepted, and any earlier one of it is rejected.
			     public boolean accepts(Object event) {
			       Playlist2 ended = (Playlist2) ((Event) event).getSource();
			       return !ended.IsPartOfVPL() || ended.IsLastOfVPL();
			     }
			   });

    // A feature left for another playlist (stopped, 1109) opens the top menu as its end does.
    EventDispatcher.getInstance().register(AppContext.getInstance().startPlaylistBehavior,
			   new Event(1109, "GROUP_FEATURE_PL"),
			   null
			   );
    
  
  }
  
  /**
   * Registers two cyclic-action behaviours on 1665, and three handlers on OK from RD_Btns, two of
   * which also take 1120 under SystemObjects.rdButtonsCondition.
   */
  private static void initStartupBehaviors () {
    
    EventDispatcher ed = EventDispatcher.getInstance();
    
    // A fresh CyclicActionBehavior, separate from the static AppContext.cyclicActionsBehavior that
    // is registered on the same 1665 at the end.
    ed.register(new CyclicActionBehavior(), new Event(1665));
    
    // Activate PiP
    PipToggleAction pip = new PipToggleAction();
    // PiP mode is set once on this instance, which is then registered for both the RD_Btns OK
    // event and 1120.
    pip.setPipMode(true);
    ed.register(
                                                       AppContext.getInstance().closeOnlyTmBehavior
                                                       , new Event(1001, "RD_Btns")
                                                       );
    
    ed.register(
                                                       pip
                                                       , new Event(1001, "RD_Btns")
                                                       );
    
    // Registering Reset State Action
    ed.register(
                                                       new ResetStateAction()
                                                     , new Event(1001, "RD_Btns")
                                                     );
    
    // The two 1120 registrations share SystemObjects.rdButtonsCondition. ResetStateAction takes
    // only the RD_Btns OK event.
    ed.register(
                                                  AppContext.getInstance().closeOnlyTmBehavior
                                                       , new Event(1120)
                                                       , SystemObjects.rdButtonsCondition
                                                       );    
    
    ed.register(
                                                  pip
                                                       , new Event(1120)
                                                       , SystemObjects.rdButtonsCondition
                                                       );
    
    ed.register(
        AppContext.cyclicActionsBehavior
      , new Event(1665)
      , null
		);
    

  }
  
  /**
   * The remote keys (SYS_OBJECT key events) the focused button of the current menu takes, the ones
   * SystemObjectRegistry lists for a focused group: OK, the arrows and shift. The keyBinder hands
   * each to that button, which sends it on as its own event (OK becomes 1001). It runs after the
   * behaviours that take these keys directly. The other keys (digits, backspace, colour keys, the
   * popup key) reach their behaviours only as SYS_OBJECT events, so these take each key once.
   */
  private static void initButtonKeys() {
    // ENTER, the four arrows and shift make six keys, each registered once with the SYS_OBJECT
    // group.
    int[] keys = { KeyEvent.VK_ENTER, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT,
        KeyEvent.VK_SHIFT };
    // Priority is set once on the shared keyBinder, before the loop registers it for each key.
    AppContext.getInstance().keyBinder.setPriority(-10);
    for (int i = 0; i < keys.length; i++) {
      EventDispatcher.getInstance().register(AppContext.getInstance().keyBinder, new Event(keys[i], "SYS_OBJECT"));
    }
  }

  /**
   * Starts the shared 100 ms tick (event 1050) that drives the timed event groups: pollTimer
   * schedules the next 1050 each time it receives one. The popup key shows the popup panel of
   * AppContext.keyBindings (PopupController); once shown, the panel takes its own key events and
   * its timeout.
   */
  private static void initTimeoutEvents() {
    // pollTimer is registered before the first 1050 is posted, so the tick that starts the loop
    // has a handler.
    EventDispatcher.getInstance().register(AppContext.getInstance().pollTimer, new Event(1050));
    EventDispatcher.getInstance().postEvent(new Event(1050));
    // keyBindings is registered on EventIds.IMMEDIATE_EVENT_ID by id alone, with no group or
    // filter.
    EventDispatcher.getInstance().register(AppContext.getInstance().keyBindings, new Event(EventIds.IMMEDIATE_EVENT_ID));
  }
    
}
