/**
 * The button skins of the menus read from XML: MenuXmlLoader looks this class and its members up
 * by name, choosing the skin method by the button's Type. A button of Type Default gets the sized
 * button skin on the button_bg images, with its text as the caption.
 */
public class ButtonSkinBuilder {
	/** The font of a menu text when the menu names no FontName. */
	public static final String NORMAL_FONT_NAME = "Font_White";

	public static void buildBtnSkinDefault(Button b, String skinName) {
		// The size comes from the button's width and height at call time, so set the size before
		// building the skin.
		SkinFactory.buildSizedButtonSkins(b, "button_bg", b.getWidth(), b.getHeight());
	}

	/**
	 * The menu's pinnable text: a text of the given size, shifted down by vertShift, in the
	 * PINNABLE_GROUP. Nothing when the menu names no PinnableImageTextID.
	 */
	public static void buildVerticalPinnableImage(String text, Menu menu, int width, int height, int vertShift) {
		// text must not be null; an empty text adds nothing.
		if (text.length() == 0)
			return;
		StatefulGroup group = new StatefulGroup(menu.getIdentification().getID() + "Pinnable");
		group.getIdentification().addClass("PINNABLE_GROUP");
		TextInputField tf = new TextInputField(FontManager.getInstance().getFontOrDefault(NORMAL_FONT_NAME), group.getIdentification().getID() + "Text");
		tf.setText(text);
		tf.applyDimension(new java.awt.Dimension(width, height));
		// vertShift is set after the size, relative to the group.
		tf.setY(vertShift);
		group.addChild(tf);
		// The group is added to the menu only after the text is inside it.
		menu.addChild(group);
	}
}
