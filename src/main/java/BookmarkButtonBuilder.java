import java.util.Hashtable;

/**
 * 
 * Responsible for creating the Bookmark buttons.
 * 
 * 
 */
public class BookmarkButtonBuilder extends ButtonFactory {

	private Menu scriptMenu;

	private ContainerField bookmarkGroup;

	/**
	 * Counts buttons built by every instance, since it is static.
	 */
	private static int builtCount = 0;

	public BookmarkButtonBuilder() {
		super();
	}

	/**
	 * Builds a bookmark button together with its normal and selected skins.
	 */
	public Button buildButton(StatefulGroup parent, String id,
			Hashtable extraInfoSets) {

		Button res;

		// setup all indeces
		scriptMenu = (Menu) ObjectRegistry.getInstance().getObject(
				"SCRIPTMENU");

		// The bookmark group is the third field of the script menu.
		bookmarkGroup = (ContainerField) scriptMenu.getFields().get(2);

		// CHAPTER_NUMBER has to be an Integer, and it indexes chapterBookmarkKeys, so it must be
		// in range.
		int chapterNumber = ((Integer) extraInfoSets.get("CHAPTER_NUMBER"))
				.intValue();

		Log.info("bookmark button builder");

		// need to find out if any bookmark button already exists
		int bookmarkButtonCount = ObjectRegistry.getInstance()
				.findAllObjectsById("BOOKMARK_GROUP_LIST").size();

		// Only the first bookmark button marks the chapter button as collapsed; the slot it is
		// found at depends on the current mode.
		if (bookmarkButtonCount == 0) {
			// this is the first bookmark button, so mark the chapter button
			// as collapsed; the chapter button is found by slot
			((Button) bookmarkGroup.getChildrenCopy().get(getChapterSlot()))
					.getExtraInfo().put("CHAPTER_BUTTON_STATE",
							"CHAPTER_BUTTON_COLLAPSED");
		}

		// create Button
		Button current = new Button(null, id, "DEFAULT_SKIN");
		current.getExtraInfo().putAll(extraInfoSets);

		bookmarkGroup.getExtraInfo().put("current_chapter",
				new Integer(chapterNumber));

		// setting the button text (if no text value is passed, set text to be
		// same as that in the keyboard
		int[] builtAll = new int[bookmarkButtonCount];
		// CHAPTER_NAME has to be present. When it is empty, the keyboard text is used, or
		// "BOOKMARK n" where n is the count of existing bookmark buttons, e.g. "BOOKMARK 0" for
		// the first.
		if (extraInfoSets.get("CHAPTER_NAME").equals(""))
			current
					.setText2(KeyboardMenu.keyboardLabel.getText().equals("") ? "BOOKMARK "
							+ (bookmarkButtonCount)
							: KeyboardMenu.keyboardLabel.getText());
		else
			current.setText2((String) extraInfoSets.get("CHAPTER_NAME"));

		// add group to bookmarks
		current.getIdentification().addGroup(
				MenuConstants.chapterBookmarkKeys[chapterNumber]);

		// need to have all bookmarkbuttons have this tag
		current.getIdentification().addGroup("BOOKMARK_GROUP_LIST");

		// Every bookmark button gets the same fixed set of groups; BOOKMARK_GROUP_LIST is what the
		// existing-button count searches for.
		current.getIdentification().addGroup("BOOKMARKS_GROUP");

		// add group to selection group
		current.getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");

		current.getIdentification().addGroup("V_NAV_GRP");

		current.getIdentification().addGroup("FEATURE_50_CHAPTERS_GROUP");

		// build button skins
		String skinSuffix_1 = "_n";

		String skinSuffix_2 = "_s";

		current.getExtraInfo().put("CHAPTER_BUTTON_TYPE",
				"CHAPTER_BUTTON_BOOKMARK");
		current.getExtraInfo().put("Associated_Chapter",
				(Integer) (extraInfoSets.get("CHAPTER_NUMBER")));

		// skin A (normal)
		PanelGroup pgroup1 = new PanelGroup(current, false);
		// The normal skin uses bookmark_bg_n and the selected skin bookmark_bg_s.
		BaseComponent2 skin = new BaseComponent2(pgroup1, "bookmark_bg"
				+ skinSuffix_1);
		TextLabel text = new TextLabel(FontManager.getInstance().getFont(
				"Font_White"));
		text.setText(current.getTextValue());
		text.setX(0);
		text.setY(0);
		text.setHorizontalAlignment(Alignment.CENTER);
		text.setVerticalAlignment(Alignment.CENTER);
		text.setHorizontal(Alignment.CENTER);
		text.setVertical(Alignment.CENTER);
		text.autoSize();
		text.getIdentification().addGroup("bookmark_button_normal");

		pgroup1.addChild(skin);
		pgroup1.addChild(text);

		// skin B (selected)
		PanelGroup pgroup2 = new PanelGroup(current, false);
		BaseComponent2 skin2 = new BaseComponent2(pgroup2, "bookmark_bg"
				+ skinSuffix_2);
		TextLabel text2 = new TextLabel(FontManager.getInstance().getFont(
				"Font_White"));
		text2.setText(current.getTextValue());
		text2.setX(0);
		text2.setY(0);
		text2.setHorizontalAlignment(Alignment.CENTER);
		text2.setVerticalAlignment(Alignment.CENTER);
		text2.setHorizontal(Alignment.CENTER);
		text2.setVertical(Alignment.CENTER);

		text2.autoSize();

		pgroup2.addChild(skin2);
		text2.autoSize();
		pgroup2.addChild(text2);

		text2.getIdentification().addGroup("bookmark_button_selected");

		// Maps NORMAL_STATE and SELECTED_STATE to the two panel groups built above.
		Colors butt = new Colors();
		butt.setDefaultState(Colors.DEFAULT_STATE);
		butt.addState("NORMAL_STATE", pgroup1);
		butt.addState("SELECTED_STATE", pgroup2);

		// add Skin to the List of SKins
		SkinRegistry.getInstance().addSkin(
				current.getIdentification().getID(), butt);

		// load Button group Skins
		current.loadGroups(current.getIdentification().getID());

		res = current;

		// bookmark button added, increase built count
		builtCount++;

		return res;

	}

	/**
	 * Get chapter Slot for Focus order indexation
	 * 
	 */
	private int getChapterSlot() {

		// check if this is EXPANDED mode or COLLAPSED mode
		if (((Button) ((ContainerField) scriptMenu.getFields().get(
				2)).getChildrenCopy().get(0)).getExtraInfo().get(
				"CHAPTER_BUTTON_STATE") == "CHAPTER_BUTTON_EXPANDED")
			return 17;
		else
			return 1;

	}

}
