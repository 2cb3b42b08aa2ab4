/**
 * The button skins of the menus read from XML: MenuXmlLoader looks this class and its members up
 * by name, choosing the skin method by the button's Type. A button of Type Default gets the sized
 * button skin on the button_bg images, with its text as the caption.
 */
public class ButtonSkinBuilder {
	/** The font of a menu text when the menu names no FontName. */
	public static final String NORMAL_FONT_NAME = "Font_White";

	public static void buildBtnSkinDefault(Button b, String skinName) {
		SkinFactory.buildSizedButtonSkins(b, "button_bg", b.getWidth(), b.getHeight());
	}
}
