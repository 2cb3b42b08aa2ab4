/*
 * Builds the player's start screen and its full-screen script menu from positioned sprites, panel
 * groups and button groups, then sets up the input, event, animation and picture-in-picture
 * handlers around them. Init runs these steps in a fixed order: it reads the display language into
 * static fields, creates the open-menu button, builds both menus through buildScriptMenu, and then
 * starts the keyboard, event and handler setup. The build methods share static state: scriptMenu
 * and scriptTextBlock are the containers the image helpers attach to, and currentSprite holds the
 * last sprite a helper created so the caller can still adjust it. The backgrounds come in two tile
 * sets on a 96-by-57 pixel grid, one tagged SCRIPT_IMAGE_100 and shown, one tagged SCRIPT_IMAGE_25
 * and hidden. The wide variants lay out the same pieces one 96-pixel column wider and 48 pixels
 * further left (764 instead of 812).
 */
import java.awt.Color;
import java.awt.Dimension;

public class ScriptMenuBuilder
{
    /**
     * Full-screen, non-focusable menu that each build method replaces. The image helpers attach
     * sprites here unless told to use a panel, so it must exist before any of them is called.
     */
    public static Menu scriptMenu;
    /**
     * Start screen named TM, the same ID the open-menu button stores. It holds Start and Exit
     * buttons, and buildScriptMenu also adds a Menu button between them.
     */
    public static Menu mainMenu;
    /**
     * Multi-select group on layer 10 that is passed to PlayerMenuBuilder.buildMenus. It stays null
     * until a build method has run, so getMenu returns null before that.
     */
    public static ContainerField featureButtonGroup;
    /**
     * Starts as English from the static block and is overwritten in Init with the project's
     * current display-menu language.
     */
    public static int language;
    /**
     * Multi-select group that every build makes the menu's active group as its last menu step.
     */
    public static ContainerField scriptButtonGroup;
    /**
     * Multi-select group that starts hidden and is registered with scriptMenu through addGroup.
     */
    public static ContainerField feature50ControlGroup;
    /**
     * Single-select group that starts hidden. It is registered with scriptMenu and is also the
     * group that Bookmarks.attach receives.
     */
    public static ContainerField feature50ChaptersGroup;
    /**
     * Sprite created by the most recent addImage, addSliderImage, addImageToTextBlock or
     * addImageToPanel call. Each call replaces it, so a caller that wants to change a sprite must
     * do so before the next helper call, as the setStretched on the progress bar does.
     */
    public static BaseComponent2 currentSprite;
    private static int counter;
    /**
     * Assigned only by createScriptTextArea, which needs scriptMenu to exist already.
     */
    private static Menu scriptTextArea100;
    /**
     * Panel at (812, 639). addImageToPanel puts sprites into it when isScriptTop is true.
     */
    private static PanelGroup scriptTopBlock;
    /**
     * Panel that receives both background tile sets: the shown SCRIPT_IMAGE_100 tiles through
     * addImage with isScriptText, and the hidden SCRIPT_IMAGE_25 tiles through
     * addImageToTextBlock.
     */
    private static PanelGroup scriptTextBlock;
    /**
     * Language string read in Init. buildScriptMenu calls equals on it, so it must be set before
     * that build runs or a NullPointerException is thrown.
     */
    public static String languageCode;
    /**
     * Refers to the object whose Init ran most recently; everything else in the class is static.
     */
    public static ScriptMenuBuilder instance;
    
    static {
        // Default used only until Init reads the project's language.
        ScriptMenuBuilder.language = LanguageRegistry.LANG_ENGLISH;
    }
    
    public void Init() {
        // Recorded first so the instance is reachable while the rest of the setup runs.
        ScriptMenuBuilder.instance = this;
        // Set before buildScriptMenu, which calls Bookmarks.attach later in this method.
        Bookmarks.directory = "fss_";
        // language and languageCode must both be read before buildScriptMenu, because the chapter
        // group's Portuguese offset is chosen from languageCode during that build.
        ScriptMenuBuilder.language = Project.getInstance().getCurrentDisplayMenuLanguage().mLanguage;
        ScriptMenuBuilder.languageCode = LanguageInfo.getCurrentDisplayMenuLanguage().getLanguageString();
        // Wall-clock start, used by the elapsed-time print at the end of Init.
        final long startTime = System.currentTimeMillis();
        // Creates the button that stores the TM ID and hands it to PlayerMenuBuilder before the
        // menus are built.
        this.createOpenMenu();
        Log.debug("Init TM");
        // Only the standard layout is built here. It creates mainMenu, scriptMenu and all four
        // button groups that later steps depend on.
        buildScriptMenu();
        Log.debug("Init CloseButton");
        createCloseButton();
        // The keyboard setup runs as one unit: if any of these three calls throws, the calls after
        // it are skipped, only the exception text is logged, and Init carries on with event
        // registration.
        try {
            Log.debug("Init KB");
            KeyboardMenu.init();
            Log.debug("Init KB ADj");
            KeyboardAdjuster.init();
            Log.debug("Init KB events");
            KeyboardEvents.registerEvents();
        }
        catch (Exception e) {
            Log.debug(e.toString());
        }
        Log.debug("Init events");
        // Registered after the menus exist, and before event 1011 is posted on the next lines.
        EventManager.registerEvents();
        // The menus are built: the menu constructors (event 1011) set up the script text view
        // before the top menu opens.
        EventDispatcher.getInstance().postEvent(new Event(1011));
        Log.debug("Init animations");
        // Handler registration runs after the menus and the event dispatch have been set up.
        HandlerRegistrar.initAll();
        Log.debug("check pip status");
        // PiP events are set up when the profile level is 1 or higher, or when the project
        // controller is active. For example, level 0 with an inactive controller skips
        // PipEventsInitializer.init entirely.
        boolean enablePip = false;
        if (PlayerRegisters.getProfileLevel() >= 1) {
            enablePip = true;
        }
        if (enablePip || ProjectController.getInstance().isActive()) {
            PipEventsInitializer.init();
        }
        // Prints the milliseconds spent in Init, measured from startTime.
        System.out.println("time !!!! = " + (System.currentTimeMillis() - startTime));
    }
    
    /**
     * The popup group (close and home buttons) that the PopupController shows on a key and hides
     * again after a while without one.
     */
    public ContainerField getMenu() {
        // Returns the group most recently built by buildScriptMenu or buildWideScriptMenu.
        return ScriptMenuBuilder.featureButtonGroup;
    }
    
    private void createOpenMenu() {
        // Created with a null first argument and an empty third one. It pairs the OPEN_MENU tag
        // with ID TM, the name given to mainMenu, in the same way the Menu button pairs that tag
        // with XM.
        final Button openMenuButton = new Button(null, "first", "");
        openMenuButton.getExtraInfo().put("ID", "TM");
        openMenuButton.getIdentification().addTag("OPEN_MENU");
        // Stored on PlayerMenuBuilder rather than on this class, so other menu code can reach it.
        PlayerMenuBuilder.menu = openMenuButton;
    }
    
    private static void createCloseButton() {
        // Builds a button with the close-menu group tag under CLOSE_BUTTON_ID. The method stores
        // the button in no field.
        final Button closeButton = new Button("CLOSE_BUTTON_ID", "DEFAULT_SKIN");
        closeButton.getIdentification().addTag("CLOSE_MENU_GROUP");
    }
    
    /**
     * Wide variant of buildScriptMenu. It uses the same steps, with the text block, scroll block
     * and clipper at x 764, a 1028-pixel clipper and a 908-pixel block, an extra tile column at x
     * 960, no Menu button, and no language offset for the chapter group.
     */
    private static void buildWideScriptMenu() {
        mainMenu = new Menu("TM");
        mainMenu.setWidth(1920);
        mainMenu.setHeight(1080);
        final Button bPlay = new Button("playFeature", "DEFAULT_SKIN");
        bPlay.getIdentification().addTag("PLAY_PL");
        bPlay.getExtraInfo().put("ID", "FPL_Main Feature");
        // The label has to be set before buildNavigationButton, which copies getLabel() into both
        // state panels at call time.
        bPlay.setLabel(StringTable.getInstance().getString("Start"));
        buildNavigationButton(bPlay, "", 0, 0);
        bPlay.setX(555);
        bPlay.setY(825);
        // Widened by 23 after the skin is built, which matches the 23-pixel x inset of the label
        // inside each state panel.
        bPlay.setWidth(bPlay.getWidth() + 23);
        mainMenu.addElement(bPlay);
        // Title label. It is centred horizontally, and updateLayout is called after the text is
        // set so the layout uses the final string.
        final TextLabel header = new TextLabel(FontManager.getInstance().getFont("headerFont"));
        header.setText(StringTable.getInstance().getString("Title"));
        header.setY(101);
        header.setHorizontalTextAlignment(Alignment.CENTER);
        header.updateLayout();
        mainMenu.add(header);
        final TextLabel instruction = new TextLabel(FontManager.getInstance().getFont("instFont"));
        instruction.setWordWrap(true);
        instruction.setText(StringTable.getInstance().getString("Introduction"));
        instruction.setX(200);
        instruction.setY(150);
        // Limits the word-wrapped introduction to 1550 by 1080 pixels from its (200, 150) origin.
        instruction.setMaxSize(new Dimension(1550, 1080));
        instruction.updateLayout();
        mainMenu.add(instruction);
        final Button bExit = new Button("exitFeature", "DEFAULT_SKIN");
        bExit.setLabel(StringTable.getInstance().getString("Exit"));
        buildNavigationButton(bExit, "", 0, 0);
        bExit.setX(1195);
        bExit.setY(825);
        bExit.setWidth(bExit.getWidth() + 23);
        mainMenu.addElement(bExit);
        (scriptMenu = new Menu("SCRIPTMENU")).setFocusable(false);
        scriptMenu.setX(0);
        scriptMenu.setY(0);
        scriptMenu.setWidth(1920);
        scriptMenu.setHeight(1080);
        (ScriptMenuBuilder.scriptTopBlock = new PanelGroup(ScriptMenuBuilder.scriptMenu, false)).setX(812);
        ScriptMenuBuilder.scriptTopBlock.setY(639);
        ScriptMenuBuilder.scriptMenu.add(ScriptMenuBuilder.scriptTopBlock);
        (ScriptMenuBuilder.scriptTextBlock = new PanelGroup(ScriptMenuBuilder.scriptMenu, false)).setX(764);
        ScriptMenuBuilder.scriptTextBlock.setY(463);
        ScriptMenuBuilder.scriptTextBlock.getIdentification().addTag("SCRIPT_TEXT_AREA_25");
        ScriptMenuBuilder.scriptMenu.add(ScriptMenuBuilder.scriptTextBlock);
        ScriptMenuBuilder.scriptTextBlock.setVisible(true);
        ScriptMenuBuilder.scriptTextBlock.setAlpha(0.8f);
        // Scroll block on layer 1, placed over the text panel at the same origin and clipped by
        // the rectangle below.
        final PanelGroup scriptBlock = new PanelGroup(ScriptMenuBuilder.scriptMenu, false);
        scriptBlock.setX(764);
        scriptBlock.setY(463);
        scriptBlock.getIdentification().addTag("SCRIPT_TEXT_BLOCK_GROUP");
        scriptBlock.setLayer(1);
        scriptBlock.setAlpha(0.8f);
        ScriptMenuBuilder.scriptMenu.add(scriptBlock);
        // Clip rectangle covering x 764 to 1792 and y 691 to 998. It is added to the menu and then
        // wrapped as the scroll block's clipper.
        final StatefulGroup clipper = new StatefulGroup("Clipper Rect");
        clipper.getIdentification().addTag("FULL_MENU_DYNAMIC_CLIPPER_GROUP");
        clipper.setX(764);
        clipper.setY(691);
        clipper.setWidth(1028);
        clipper.setHeight(307);
        ScriptMenuBuilder.scriptMenu.addElement(clipper);
        scriptBlock.setClipper(new ClipperWrapper(clipper));
        scriptBlock.setWidth(908);
        // Both slider sprites carry the shared FEATURE_COMMON_IMAGES tag plus one tag of their
        // own, and addSliderImage puts them on layer 2.
        addSliderImage(812, 641, "slider_top_n", "FEATURE_COMMON_IMAGES", "MOVIE_BAR_IMAGES", true, false);
        addSliderImage(812, 655, "slider_bottom_n", "FEATURE_COMMON_IMAGES", "SCRIPT_BAR_IMAGES", true, false);
        addImage(812, 641, "progress_bar", "FEATURE_COMMON_IMAGES", true, false);
        // Works only because addImage has just set currentSprite to progress_bar. Inserting
        // another helper call before this line would stretch a different sprite.
        ScriptMenuBuilder.currentSprite.setStretched(true);
        // Shown tile grid, 11 columns at x 0 to 960 and 6 rows at y 224, 286, 343, 400, 457 and
        // 514. The number suffix follows position: 1, 3, 7 and 9 are the corners, 2 and 8 the top
        // and bottom rows, 4 and 6 the left and right columns, and 5 the interior. That makes 66
        // calls in all.
        addImage(0, 224, "script_bg_1", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(960, 224, "script_bg_3", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 457, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 400, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 343, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 286, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(960, 457, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(960, 400, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(960, 343, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(960, 286, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 514, "script_bg_7", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(960, 514, "script_bg_9", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        // Hidden overlays, then the hidden SCRIPT_IMAGE_25 tile set, both in their wide positions.
        addWideFeature50Frames();
        addWideScript25Backgrounds();
        ScriptMenuBuilder.scriptTopBlock.getHeight();
        (ScriptMenuBuilder.scriptButtonGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "SCRIPT_BUTTON_100")).setLocked(false);
        ScriptMenuBuilder.scriptButtonGroup.setMultiSelect(true);
        ScriptMenuBuilder.scriptButtonGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.scriptButtonGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.scriptButtonGroup.setX(0);
        (ScriptMenuBuilder.feature50ControlGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "FEATURE_50_CONTROL_GROUP")).setLocked(false);
        ScriptMenuBuilder.feature50ControlGroup.setMultiSelect(true);
        ScriptMenuBuilder.feature50ControlGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.feature50ControlGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.feature50ControlGroup.setVisible(false);
        ScriptMenuBuilder.scriptMenu.addGroup(ScriptMenuBuilder.feature50ControlGroup);
        (ScriptMenuBuilder.feature50ChaptersGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "FEATURE_50_CHAPTERS_GROUP")).setLocked(false);
        ScriptMenuBuilder.feature50ChaptersGroup.setMultiSelect(false);
        ScriptMenuBuilder.feature50ChaptersGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.feature50ChaptersGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.feature50ChaptersGroup.setVisible(false);
        ScriptMenuBuilder.feature50ChaptersGroup.setY(0);
        ScriptMenuBuilder.scriptMenu.addGroup(ScriptMenuBuilder.feature50ChaptersGroup);
        (ScriptMenuBuilder.featureButtonGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "FEATURE_PU_BUTTON_GROUP")).setLocked(false);
        ScriptMenuBuilder.featureButtonGroup.setMultiSelect(true);
        ScriptMenuBuilder.featureButtonGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.featureButtonGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.featureButtonGroup.setLayer(10);
        // Receives all four groups, so each must be constructed before this call.
        PlayerMenuBuilder.buildMenus(ScriptMenuBuilder.scriptMenu, ScriptMenuBuilder.featureButtonGroup, ScriptMenuBuilder.scriptButtonGroup, ScriptMenuBuilder.feature50ControlGroup, ScriptMenuBuilder.feature50ChaptersGroup);
        // Bookmarks are attached to the chapter group after buildMenus has run.
        Bookmarks.attach(ScriptMenuBuilder.scriptMenu, new BookmarkButtonBuilder(), ScriptMenuBuilder.feature50ChaptersGroup);
        // The button group becomes the active group, and then ModeState is set to state 1 and
        // index 1.
        ScriptMenuBuilder.scriptMenu.setActiveGroup(ScriptMenuBuilder.scriptButtonGroup);
        ModeState.getInstance().setState(1);
        ModeState.getInstance().setIndex(1);
    }
    
    /**
     * Standard layout, the one Init builds. It creates mainMenu and scriptMenu, lays out the
     * panels, clipper, slider sprites and both tile sets, then creates the four button groups and
     * passes them on to PlayerMenuBuilder and Bookmarks.
     */
    private static void buildScriptMenu() {
        mainMenu = new Menu("TM");
        mainMenu.setWidth(1920);
        mainMenu.setHeight(1080);
        final Button bPlay = new Button("playFeature", "DEFAULT_SKIN");
        bPlay.getIdentification().addTag("PLAY_PL");
        bPlay.getExtraInfo().put("ID", "FPL_Main Feature");
        bPlay.setLabel(StringTable.getInstance().getString("Start"));
        buildNavigationButton(bPlay, "", 0, 0);
        // The three buttons sit at x 555, 875 and 1195, 320 pixels apart on the same y of 825.
        bPlay.setX(555);
        bPlay.setY(825);
        bPlay.setWidth(bPlay.getWidth() + 23);
        mainMenu.addElement(bPlay);
        // The way into the menus of ProjectSettings.MenusFilePath: their first menu, XM, whose
        // own button leads back here.
        final Button bMenu = new Button("openXM", "DEFAULT_SKIN");
        bMenu.getIdentification().addTag("OPEN_MENU");
        bMenu.getExtraInfo().put("ID", "XM");
        bMenu.setLabel(StringTable.getInstance().getString("Menu"));
        buildNavigationButton(bMenu, "", 0, 0);
        bMenu.setX(875);
        bMenu.setY(825);
        bMenu.setWidth(bMenu.getWidth() + 23);
        mainMenu.addElement(bMenu);
        final TextLabel header = new TextLabel(FontManager.getInstance().getFont("headerFont"));
        header.setText(StringTable.getInstance().getString("Title"));
        header.setY(101);
        header.setHorizontalTextAlignment(Alignment.CENTER);
        header.updateLayout();
        mainMenu.add(header);
        final TextLabel instruction = new TextLabel(FontManager.getInstance().getFont("instFont"));
        instruction.setWordWrap(true);
        instruction.setText(StringTable.getInstance().getString("Introduction"));
        instruction.setX(200);
        instruction.setY(150);
        instruction.setMaxSize(new Dimension(1550, 1080));
        instruction.updateLayout();
        mainMenu.add(instruction);
        final Button bExit = new Button("exitFeature", "DEFAULT_SKIN");
        bExit.setLabel(StringTable.getInstance().getString("Exit"));
        buildNavigationButton(bExit, "", 0, 0);
        bExit.setX(1195);
        bExit.setY(825);
        bExit.setWidth(bExit.getWidth() + 23);
        mainMenu.addElement(bExit);
        (scriptMenu = new Menu("SCRIPTMENU")).setFocusable(false);
        scriptMenu.setX(0);
        scriptMenu.setY(0);
        scriptMenu.setWidth(1920);
        scriptMenu.setHeight(1080);
        (ScriptMenuBuilder.scriptTopBlock = new PanelGroup(ScriptMenuBuilder.scriptMenu, false)).setX(812);
        ScriptMenuBuilder.scriptTopBlock.setY(639);
        ScriptMenuBuilder.scriptMenu.add(ScriptMenuBuilder.scriptTopBlock);
        (ScriptMenuBuilder.scriptTextBlock = new PanelGroup(ScriptMenuBuilder.scriptMenu, false)).setX(812);
        ScriptMenuBuilder.scriptTextBlock.setY(463);
        ScriptMenuBuilder.scriptTextBlock.getIdentification().addTag("SCRIPT_TEXT_AREA_25");
        ScriptMenuBuilder.scriptMenu.add(ScriptMenuBuilder.scriptTextBlock);
        ScriptMenuBuilder.scriptTextBlock.setVisible(true);
        ScriptMenuBuilder.scriptTextBlock.setAlpha(0.8f);
        final PanelGroup scriptBlock = new PanelGroup(ScriptMenuBuilder.scriptMenu, false);
        scriptBlock.setX(812);
        scriptBlock.setY(463);
        scriptBlock.getIdentification().addTag("SCRIPT_TEXT_BLOCK_GROUP");
        scriptBlock.setLayer(1);
        scriptBlock.setAlpha(0.8f);
        ScriptMenuBuilder.scriptMenu.add(scriptBlock);
        final StatefulGroup clipper = new StatefulGroup("Clipper Rect");
        clipper.getIdentification().addTag("FULL_MENU_DYNAMIC_CLIPPER_GROUP");
        // Clip rectangle covering x 812 to 1744 and y 691 to 998. Its top edge matches the y of
        // 691 used for the up arrows in addFeature50Frames.
        clipper.setX(812);
        clipper.setY(691);
        clipper.setWidth(932);
        clipper.setHeight(307);
        ScriptMenuBuilder.scriptMenu.addElement(clipper);
        scriptBlock.setClipper(new ClipperWrapper(clipper));
        // Set after the clipper is assigned; 812 is the block's width here, and also the same
        // number as its x.
        scriptBlock.setWidth(812);
        addSliderImage(812, 641, "slider_top_n", "FEATURE_COMMON_IMAGES", "MOVIE_BAR_IMAGES", true, false);
        addSliderImage(812, 655, "slider_bottom_n", "FEATURE_COMMON_IMAGES", "SCRIPT_BAR_IMAGES", true, false);
        addImage(812, 641, "progress_bar", "FEATURE_COMMON_IMAGES", true, false);
        // Stretches the progress bar, which is the sprite the previous addImage call left in
        // currentSprite.
        ScriptMenuBuilder.currentSprite.setStretched(true);
        // Shown tile grid, 10 columns at x 0 to 864 and 6 rows at y 224 to 514, with 60 calls in
        // all. Corners use suffixes 1, 3, 7 and 9, edges use 2, 4, 6 and 8, and the interior uses
        // 5.
        addImage(0, 224, "script_bg_1", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 224, "script_bg_2", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 224, "script_bg_3", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 457, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 400, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 343, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 286, "script_bg_4", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 457, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 400, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 343, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 286, "script_bg_5", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 457, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 400, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 343, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 286, "script_bg_6", "SCRIPT_IMAGE_100", true, true);
        addImage(0, 514, "script_bg_7", "SCRIPT_IMAGE_100", true, true);
        addImage(768, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(672, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(576, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(480, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(384, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(288, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(192, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(96, 514, "script_bg_8", "SCRIPT_IMAGE_100", true, true);
        addImage(864, 514, "script_bg_9", "SCRIPT_IMAGE_100", true, true);
        // Adds the hidden overlays and the hidden SCRIPT_IMAGE_25 tile set. Both use scriptMenu
        // and scriptTextBlock, so they must follow the panel setup above.
        addFeature50Frames();
        addScript25Backgrounds();
        ScriptMenuBuilder.scriptTopBlock.getHeight();
        (ScriptMenuBuilder.scriptButtonGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "SCRIPT_BUTTON_100")).setLocked(false);
        ScriptMenuBuilder.scriptButtonGroup.setMultiSelect(true);
        ScriptMenuBuilder.scriptButtonGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.scriptButtonGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.scriptButtonGroup.setX(0);
        (ScriptMenuBuilder.feature50ControlGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "FEATURE_50_CONTROL_GROUP")).setLocked(false);
        ScriptMenuBuilder.feature50ControlGroup.setMultiSelect(true);
        ScriptMenuBuilder.feature50ControlGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.feature50ControlGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.feature50ControlGroup.setVisible(false);
        ScriptMenuBuilder.scriptMenu.addGroup(ScriptMenuBuilder.feature50ControlGroup);
        (ScriptMenuBuilder.feature50ChaptersGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "FEATURE_50_CHAPTERS_GROUP")).setLocked(false);
        ScriptMenuBuilder.feature50ChaptersGroup.setMultiSelect(false);
        ScriptMenuBuilder.feature50ChaptersGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.feature50ChaptersGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.feature50ChaptersGroup.setVisible(false);
        ScriptMenuBuilder.feature50ChaptersGroup.setY(0);
        // For the language string por, the chapter group is shifted 20 pixels right. Any other
        // value leaves the x at its default.
        if (ScriptMenuBuilder.languageCode.equals("por")) {
            ScriptMenuBuilder.feature50ChaptersGroup.setX(20);
        }
        ScriptMenuBuilder.scriptMenu.addGroup(ScriptMenuBuilder.feature50ChaptersGroup);
        (ScriptMenuBuilder.featureButtonGroup = new ContainerField(ScriptMenuBuilder.scriptMenu, "FEATURE_PU_BUTTON_GROUP")).setLocked(false);
        ScriptMenuBuilder.featureButtonGroup.setMultiSelect(true);
        ScriptMenuBuilder.featureButtonGroup.setWidth(ScriptMenuBuilder.scriptMenu.getWidth());
        ScriptMenuBuilder.featureButtonGroup.setHeight(ScriptMenuBuilder.scriptMenu.getHeight());
        ScriptMenuBuilder.featureButtonGroup.setLayer(10);
        // Receives the same four groups as in the wide build.
        PlayerMenuBuilder.buildMenus(ScriptMenuBuilder.scriptMenu, ScriptMenuBuilder.featureButtonGroup, ScriptMenuBuilder.scriptButtonGroup, ScriptMenuBuilder.feature50ControlGroup, ScriptMenuBuilder.feature50ChaptersGroup);
        Bookmarks.attach(ScriptMenuBuilder.scriptMenu, new BookmarkButtonBuilder(), ScriptMenuBuilder.feature50ChaptersGroup);
        ScriptMenuBuilder.scriptMenu.setActiveGroup(ScriptMenuBuilder.scriptButtonGroup);
        ModeState.getInstance().setState(1);
        ModeState.getInstance().setIndex(1);
    }
    
    private static void createScriptTextArea() {
        // Menu at the same (812, 639) position as scriptTopBlock, 768 by 330 pixels, added as an
        // element of scriptMenu.
        ScriptMenuBuilder.scriptTextArea100 = new Menu("SCRIPT_TEXT_AREA_100");
        ScriptMenuBuilder.scriptTextArea100.setX(812);
        ScriptMenuBuilder.scriptTextArea100.setY(639);
        ScriptMenuBuilder.scriptTextArea100.setWidth(768);
        ScriptMenuBuilder.scriptTextArea100.setHeight(330);
        ScriptMenuBuilder.scriptMenu.addElement(ScriptMenuBuilder.scriptTextArea100);
    }
    
    private static void addScript25Backgrounds() {
        // Hidden tile set. An 8-by-8 interior is filled right to left from x 768 down to 96 and
        // bottom to top from y 461 down to 62 (461 − 7×57).
        int xIncrement = 96;
        int currentY = 461;
        int yIncrement = 57;
        int currentX = 768;
        // After each row, x is reset to 768 and y moves up by 57.
        for (int row = 0; row < 8; ++row) {
            for (int col = 0; col < 8; ++col) {
                addImageToTextBlock(currentX, currentY, "script_bg_5", "SCRIPT_IMAGE_25");
                currentX -= xIncrement;
            }
            currentY -= yIncrement;
            currentX = 768;
        }
        // The left edge is built in two runs of four: y 233 down to 62, then 461 down to 290.
        // Together they cover the same 8 rows as the interior.
        currentX = 0;
        currentY = 233;
        for (int i = 0; i < 4; ++i) {
            addImageToTextBlock(currentX, currentY, "script_bg_4", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        currentX = 0;
        currentY = 461;
        for (int s = 0; s < 4; ++s) {
            addImageToTextBlock(currentX, currentY, "script_bg_4", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        // The right edge repeats the same two runs at x 864.
        currentX = 864;
        currentY = 233;
        for (int j = 0; j < 4; ++j) {
            addImageToTextBlock(currentX, currentY, "script_bg_6", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        currentY = 461;
        for (int k = 0; k < 4; ++k) {
            addImageToTextBlock(currentX, currentY, "script_bg_6", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        // Top edge at y 0 and bottom edge at y 518 below, each 8 tiles from x 768 down to 96.
        currentX = 768;
        currentY = 0;
        for (int l = 0; l < 8; ++l) {
            addImageToTextBlock(currentX, currentY, "script_bg_2", "SCRIPT_IMAGE_25");
            currentX -= xIncrement;
        }
        currentX = 768;
        currentY = 518;
        for (int i2 = 0; i2 < 8; ++i2) {
            addImageToTextBlock(currentX, currentY, "script_bg_8", "SCRIPT_IMAGE_25");
            currentX -= xIncrement;
        }
        // Corners last. The totals are 64 interior, 16 side, 16 top and bottom, and 4 corner
        // tiles, 100 in all, each hidden by addImageToTextBlock.
        addImageToTextBlock(864, 518, "script_bg_9", "SCRIPT_IMAGE_25");
        addImageToTextBlock(0, 518, "script_bg_7", "SCRIPT_IMAGE_25");
        addImageToTextBlock(864, 0, "script_bg_3", "SCRIPT_IMAGE_25");
        addImageToTextBlock(0, 0, "script_bg_1", "SCRIPT_IMAGE_25");
        // Hidden black rectangle at 80% alpha covering x 812 to 1747 and y 463 to 1003, added to
        // scriptMenu rather than to the text panel.
        final ColorRect rect = new ColorRect(Color.black);
        rect.getIdentification().addTag("RECT_25");
        rect.setX(812);
        rect.setY(463);
        rect.setWidth(935);
        rect.setHeight(540);
        rect.setAlpha(0.8f);
        rect.setVisible(false);
        ScriptMenuBuilder.scriptMenu.add(rect);
        // Hidden frame sprite added directly to scriptMenu.
        addImage(982, 71, "frame_25", "FEATURE_25_IMAGE", false, false);
    }
    
    private static void addFeature50Frames() {
        // All overlay sprites start hidden. The arrow positions are written as sums and
        // differences: 49 + 96 gives x 145, and the y values come to 69 and 926.
        addImage(764, 52, "frame_50", "FEATURE_50_IMAGE", false, false);
        addImage(49 + 96, 690 - 621, "arrow_up", "FEATURE_ARROW_UP_IMAGE", false, false);
        addImage(49 + 96, 1547 - 621, "arrow_down", "FEATURE_ARROW_DOWN_IMAGE", false, false);
        // Normal and selected slider arrows share the same spots: down at (816, 968) and up at
        // (816, 691), each pair told apart by its tag.
        addImage(816, 968, "arrow_script_down_n", "FEATURE_SLIDER_IMAGE", false, false);
        addImage(816, 691, "arrow_script_up_n", "FEATURE_SLIDER_IMAGE", false, false);
        addImage(816, 968, "arrow_script_down_s", "FEATURE_SLIDER_IMAGE_SELECTED", false, false);
        addImage(816, 691, "arrow_script_up_s", "FEATURE_SLIDER_IMAGE_SELECTED", false, false);
        // Hidden black rectangle at 80% alpha covering x 764 to 1802 and y 52 to 683, around the
        // same origin as frame_50.
        final ColorRect rect = new ColorRect(Color.black);
        rect.getIdentification().addTag("RECT_50");
        rect.setX(764);
        rect.setY(52);
        rect.setWidth(1038);
        rect.setHeight(631);
        rect.setAlpha(0.8f);
        rect.setVisible(false);
        ScriptMenuBuilder.scriptMenu.add(rect);
    }
    
    private static void addWideScript25Backgrounds() {
        // Same scheme as addScript25Backgrounds but 9 columns wide: the interior runs from x 864
        // down to 96, giving 72 tiles.
        int xIncrement = 96;
        int currentY = 461;
        int yIncrement = 57;
        int currentX = 864;
        for (int row = 0; row < 8; ++row) {
            for (int col = 0; col < 9; ++col) {
                addImageToTextBlock(currentX, currentY, "script_bg_5", "SCRIPT_IMAGE_25");
                currentX -= xIncrement;
            }
            currentY -= yIncrement;
            currentX = 864;
        }
        currentX = 0;
        currentY = 233;
        for (int i = 0; i < 4; ++i) {
            addImageToTextBlock(currentX, currentY, "script_bg_4", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        currentX = 0;
        currentY = 461;
        for (int s = 0; s < 4; ++s) {
            addImageToTextBlock(currentX, currentY, "script_bg_4", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        // The right edge moves to x 960, one column past the wider interior.
        currentX = 960;
        currentY = 233;
        for (int j = 0; j < 4; ++j) {
            addImageToTextBlock(currentX, currentY, "script_bg_6", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        currentY = 461;
        for (int k = 0; k < 4; ++k) {
            addImageToTextBlock(currentX, currentY, "script_bg_6", "SCRIPT_IMAGE_25");
            currentY -= yIncrement;
        }
        // Top and bottom edges have 9 tiles each, from x 864 down to 96, and the right corners
        // move to x 960.
        currentX = 864;
        currentY = 0;
        for (int l = 0; l < 9; ++l) {
            addImageToTextBlock(currentX, currentY, "script_bg_2", "SCRIPT_IMAGE_25");
            currentX -= xIncrement;
        }
        currentX = 864;
        currentY = 518;
        for (int i2 = 0; i2 < 9; ++i2) {
            addImageToTextBlock(currentX, currentY, "script_bg_8", "SCRIPT_IMAGE_25");
            currentX -= xIncrement;
        }
        addImageToTextBlock(960, 518, "script_bg_9", "SCRIPT_IMAGE_25");
        addImageToTextBlock(0, 518, "script_bg_7", "SCRIPT_IMAGE_25");
        addImageToTextBlock(960, 0, "script_bg_3", "SCRIPT_IMAGE_25");
        addImageToTextBlock(0, 0, "script_bg_1", "SCRIPT_IMAGE_25");
        // The rectangle starts 48 pixels further left and is 96 pixels wider (1031) than the
        // standard one, matching the extra column.
        final ColorRect rect = new ColorRect(Color.black);
        rect.getIdentification().addTag("RECT_25");
        rect.setX(764);
        rect.setY(463);
        rect.setWidth(1031);
        rect.setHeight(540);
        rect.setAlpha(0.8f);
        rect.setVisible(false);
        ScriptMenuBuilder.scriptMenu.add(rect);
        addImage(982, 71, "frame_25", "FEATURE_25_IMAGE", false, false);
    }
    
    private static void addWideFeature50Frames() {
        addImage(764, 52, "frame_50", "FEATURE_50_IMAGE", false, false);
        // Identical to addFeature50Frames except that the slider arrows sit at x 768 instead of
        // 816.
        addImage(49 + 96, 690 - 621, "arrow_up", "FEATURE_ARROW_UP_IMAGE", false, false);
        addImage(49 + 96, 1547 - 621, "arrow_down", "FEATURE_ARROW_DOWN_IMAGE", false, false);
        addImage(768, 968, "arrow_script_down_n", "FEATURE_SLIDER_IMAGE", false, false);
        addImage(768, 691, "arrow_script_up_n", "FEATURE_SLIDER_IMAGE", false, false);
        addImage(768, 968, "arrow_script_down_s", "FEATURE_SLIDER_IMAGE_SELECTED", false, false);
        addImage(768, 691, "arrow_script_up_s", "FEATURE_SLIDER_IMAGE_SELECTED", false, false);
        final ColorRect rect = new ColorRect(Color.black);
        rect.getIdentification().addTag("RECT_50");
        rect.setX(764);
        rect.setY(52);
        rect.setWidth(1038);
        rect.setHeight(631);
        rect.setAlpha(0.8f);
        rect.setVisible(false);
        ScriptMenuBuilder.scriptMenu.add(rect);
    }
    
    public static void addImage(final int x, final int y, final String resourceName, final String regionID, final boolean visible, final boolean isScriptText) {
        // Creates the sprite, places and tags it, then attaches it to scriptTextBlock when
        // isScriptText is true and to scriptMenu otherwise. Whichever container is used must
        // already exist.
        ScriptMenuBuilder.currentSprite = new BaseComponent2(null, resourceName);
        ScriptMenuBuilder.currentSprite.setX(x);
        ScriptMenuBuilder.currentSprite.setY(y);
        ScriptMenuBuilder.currentSprite.getIdentification().addTag(regionID);
        // The layer is chosen by name: only progress_bar goes to layer 1, and every other sprite
        // keeps its default layer.
        if (resourceName.equals("progress_bar")) {
            ScriptMenuBuilder.currentSprite.setLayer(1);
        }
        if (isScriptText) {
            ScriptMenuBuilder.scriptTextBlock.addChild(ScriptMenuBuilder.currentSprite);
        }
        else {
            ScriptMenuBuilder.scriptMenu.add(ScriptMenuBuilder.currentSprite);
        }
        // Visibility is applied after the sprite is attached.
        ScriptMenuBuilder.currentSprite.setVisible(visible);
    }
    
    public static void addSliderImage(final int x, final int y, final String resourceName, final String regionID, final String regionID2, final boolean visible, final boolean isScriptText) {
        // Like addImage, but it adds two tags so the sprite can be found under either group name.
        ScriptMenuBuilder.currentSprite = new BaseComponent2(null, resourceName);
        ScriptMenuBuilder.currentSprite.setX(x);
        ScriptMenuBuilder.currentSprite.setY(y);
        ScriptMenuBuilder.currentSprite.getIdentification().addTag(regionID);
        ScriptMenuBuilder.currentSprite.getIdentification().addTag(regionID2);
        // Only the two slider resources are lifted to layer 2, above the layer 1 progress bar.
        if (resourceName.equals("slider_top_n") || resourceName.equals("slider_bottom_n")) {
            ScriptMenuBuilder.currentSprite.setLayer(2);
        }
        if (isScriptText) {
            ScriptMenuBuilder.scriptTextBlock.addChild(ScriptMenuBuilder.currentSprite);
        }
        else {
            ScriptMenuBuilder.scriptMenu.add(ScriptMenuBuilder.currentSprite);
        }
        ScriptMenuBuilder.currentSprite.setVisible(visible);
    }
    
    public static void addImageToTextBlock(final int x, final int y, final String resourceName, final String regionID) {
        // Always attaches to scriptTextBlock and always hides the sprite. The hidden tile sets are
        // built with this helper.
        ScriptMenuBuilder.currentSprite = new BaseComponent2(null, resourceName);
        ScriptMenuBuilder.currentSprite.setX(x);
        ScriptMenuBuilder.currentSprite.setY(y);
        ScriptMenuBuilder.currentSprite.getIdentification().addTag(regionID);
        ScriptMenuBuilder.scriptTextBlock.addChild(ScriptMenuBuilder.currentSprite);
        ScriptMenuBuilder.currentSprite.setVisible(false);
    }
    
    private static void addImageToPanel(final int x, final int y, final String resourceName, final String regionID, final boolean visible, final boolean isScriptTop) {
        // Sprites go into scriptTopBlock when isScriptTop is true, and onto scriptMenu otherwise.
        ScriptMenuBuilder.currentSprite = new BaseComponent2(null, resourceName);
        ScriptMenuBuilder.currentSprite.setX(x);
        ScriptMenuBuilder.currentSprite.setY(y);
        ScriptMenuBuilder.currentSprite.getIdentification().addTag(regionID);
        if (isScriptTop) {
            ScriptMenuBuilder.scriptTopBlock.addChild(ScriptMenuBuilder.currentSprite);
        }
        else {
            ScriptMenuBuilder.scriptMenu.add(ScriptMenuBuilder.currentSprite);
        }
        // Visibility is changed only when hiding; with visible true the sprite keeps whatever
        // default BaseComponent2 gives it.
        if (!visible) {
            ScriptMenuBuilder.currentSprite.setVisible(false);
        }
    }
    
    // Registers a skin with normal and selected states for the given button.
    public static void buildNavigationButton(final Button button, final String navConfig, final int language, final int navIndex) {
        // Both navigation tags are added to every button passed in, before its skin is built.
        button.getIdentification().addTag("NAVIGATION_BUTTON_GROUP");
        button.getIdentification().addTag("H_NAVI_GRP");
        final String normal = "_n";
        final String select = "_s";
        // The normal state holds only the label, inset 23 pixels and centred on both axes.
        final PanelGroup pgNormal = new PanelGroup(button, false);
        final TextLabel textNormal = new TextLabel(FontManager.getInstance().getFont("headerFont"));
        textNormal.setText(button.getLabel());
        textNormal.setX(23);
        textNormal.setY(0);
        textNormal.setHorizontalAlignment(Alignment.CENTER);
        textNormal.setVerticalAlignment(Alignment.CENTER);
        textNormal.setHorizontalTextAlignment(Alignment.CENTER);
        textNormal.setVerticalTextAlignment(Alignment.CENTER);
        textNormal.updateLayout();
        pgNormal.addChild(textNormal);
        // The selected state adds the instruction_select background 5 pixels down, with the same
        // centred label.
        final PanelGroup pgSelect = new PanelGroup(button, false);
        final BaseComponent2 bgSelect = new BaseComponent2(pgSelect, "instruction_select");
        bgSelect.setX(0);
        bgSelect.setY(5);
        final TextLabel textSelect = new TextLabel(FontManager.getInstance().getFont("headerFont"));
        textSelect.setText(button.getLabel());
        textSelect.setX(23);
        textSelect.setY(0);
        textSelect.setHorizontalAlignment(Alignment.CENTER);
        textSelect.setVerticalAlignment(Alignment.CENTER);
        textSelect.setHorizontalTextAlignment(Alignment.CENTER);
        textSelect.setVerticalTextAlignment(Alignment.CENTER);
        textSelect.updateLayout();
        pgSelect.addChild(bgSelect);
        pgSelect.addChild(textSelect);
        // TYPE_STATES maps the state names NORMAL_STATE and SELECTED_STATE to the two panels.
        final Colors colors = new Colors();
        colors.setType(Colors.TYPE_STATES);
        colors.addState("NORMAL_STATE", pgNormal);
        colors.addState("SELECTED_STATE", pgSelect);
        // The skin is registered under the button's own identification ID, and the button points
        // to that same key. Buttons with different IDs therefore get separate skins.
        SkinRegistry.getInstance().addSkin(button.getIdentification().getID(), colors);
        button.setSkinId(button.getIdentification().getID());
    }
}
