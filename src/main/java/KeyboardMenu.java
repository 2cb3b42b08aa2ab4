/*
 * Builds, once and into static fields, an on-screen keyboard menu: a letter block of three ten-key
 * rows, a three-by-three number pad with a zero-and-symbols row, separate groups for clear and
 * backspace, and a bottom bar of caps, cancel, space and OK. Every key is a Button whose tags and
 * extraInfo entries record its character and its two text modes, and each button gets two skins in
 * SkinRegistry: DEFAULT_SKIN with the primary caption and CONTROL_SECONDARY_SKIN with the
 * alternate one. init must run before the highlight methods, which read keyboardLabel, textFont
 * and highlightRect. Layout is absolute, with each row placed at the previous row's Y plus its
 * height plus a gap.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;

public class KeyboardMenu
{
    /**
     * Translucent white rectangle laid over the label text; createHighlightRect creates it hidden
     * and highlightLabel shows and resizes it.
     */
    private static ColorRect highlightRect;
    
    /**
     * Font for the normal state of key captions and for measuring text in highlightLabel; null
     * until init runs.
     */
    private static BitmapFont textFont;
    
    /**
     * Font for the selected, active and disabled key states; init loads it from the same font name
     * as textFont.
     */
    private static BitmapFont activeTextFont;
    
    /**
     * Font of the text input field at the top of the keyboard.
     */
    private static BitmapFont labelFont;
    
    /**
     * Root menu; init adds every row and button group to it.
     */
    public static Menu keyboardMenu;
    
    /**
     * First letter row, the only group added with addInitialGroup; every other group goes in with
     * addGroup.
     */
    public static ContainerField keyboardLine1;
    
    public static ContainerField keyboardLine2;
    
    public static ContainerField keyboardLine3;
    
    /**
     * Number pad rows of three keys each, with keys 56 apart.
     */
    public static ContainerField numLine1;
    
    public static ContainerField numLine2;
    
    public static ContainerField numLine3;
    
    /**
     * Zero key, built by hand instead of through createKeyRow because it shares numberRow with the
     * symbols button.
     */
    public static Button zeroButton;
    
    /**
     * Caption toggle whose two skins carry "#&!.." and "ABC..".
     */
    public static Button symbolsButton;
    
    public static ContainerField numberRow;
    
    public static Button backspaceButton;
    
    public static ContainerField backspaceGroup;
    
    public static Button clearButton;
    
    public static ContainerField clearGroup;
    
    public static Button capsButton;
    
    public static Button cancelButton;
    
    public static Button spaceButton;
    
    public static Button okButton;
    
    public static ContainerField bottomButtonGroup;
    
    /**
     * Text entry shown at the top of the keyboard, limited to 16 characters.
     */
    public static TextInputField keyboardLabel;
    
    /**
     * Creates and positions every component; a second call would replace each static field with
     * new objects.
     */
    public static void init()
    {
        Log.info("Inside init kB");
        
        // Top-left of the letter block; createKeyRow advances X by keyWidth per key, so with 60
        // each ten-key row is 600 wide.
        int keyboardX = 74;
        int keyboardY = 185;
        int keyWidth = 60;
        int rowGap = 16;
        
        // Number pad keys step 56 apart, so a three-key row is 168 wide; the zero row reuses this
        // offset to place the symbols button.
        int numKeyWidth = 56;
        int numRowGap = 11;
        
        // The fonts must be loaded before any key or button is created, because the skin builders
        // read them.
        textFont = FontManager.getInstance().loadFont("Font_White");
        
        activeTextFont = FontManager.getInstance().loadFont("Font_White");
        
        labelFont = FontManager.getInstance().loadFont("Font_White");
        
        keyboardMenu = new Menu("keyboardMenu");
        // Starts disabled yet visible at 85% opacity; enabling is left to callers.
        keyboardMenu.setOpacity(0.85f);
        keyboardMenu.setEnabled(false);
        keyboardMenu.setVisible(true);
        
        keyboardMenu.setX(817);
        keyboardMenu.setY(138);
        
        keyboardMenu.setSpacing(100);
        
        // Background image; its width also sets the width of the text field below.
        BaseComponent2 smallBg = new BaseComponent2(null, "small_keyboard_bg");
        
        keyboardMenu.addComponent(smallBg);
        
        keyboardLabel = new TextInputField(labelFont, "keyboard_label");
        keyboardLabel.setX(55);
        keyboardLabel.setY(55);
        keyboardLabel.setFocusable(true);
        // The field spans the background's width and is 40 high.
        keyboardLabel.applyDimension(new Dimension(smallBg.getWidth(), 40));
        keyboardLabel.resizeToFit(true);
        keyboardLabel.setMaxLength(16);
        keyboardLabel.getIdentification().addTag("KBD_LBL_GRP");
        keyboardMenu.addChild(keyboardLabel);
        
        // Row one pairs upper-case letters with lower-case secondaries by index, so both strings
        // must be the same length.
        keyboardLine1 = createKeyRow("Keyboard_line1", "ABCDEFGHIJ",
                "abcdefghij", keyWidth, "CHARACTERS_GROUP");
        keyboardMenu.addInitialGroup(keyboardLine1);
        
        keyboardLine1.setX(keyboardX);
        keyboardLine1.setY(keyboardY);
        
        keyboardLine2 = createKeyRow("Keyboard_line2", "KLMNOPQRST",
                "klmnopqrst", keyWidth, "CHARACTERS_GROUP");
        
        keyboardLine2.setX(keyboardX);
        
        // Rows stack downward: Y is the row above's Y plus its height plus 16. For example, if
        // keys were 50 high, row two would sit at 185 + 50 + 16 = 251.
        keyboardLine2.setY(keyboardLine1.getY() + keyboardLine1.getHeight()
                + rowGap);
        
        keyboardMenu.addGroup(keyboardLine2);
        
        // In this row '_' and '-' get the number-pad tags from createKeyRow instead of
        // CHARACTERS_GROUP, and their secondary captions are ',' and '?'.
        keyboardLine3 = createKeyRow("Keyboard_line3", "UVWXYZ@._-",
                "uvwxyz@.,?", keyWidth, "CHARACTERS_GROUP");
        
        keyboardLine3.setX(keyboardX);
        
        keyboardLine3.setY(keyboardLine2.getY() + keyboardLine2.getHeight()
                + rowGap);
        
        keyboardMenu.addGroup(keyboardLine3);
        
        int numX = 717;
        int numY = 135;
        
        // Number rows pair digits with shifted symbols by index, for example '7' with '&'.
        numLine1 = createKeyRow("Keyboard_Num_line1", "789", "&*(",
                numKeyWidth, "NUMBERS_GROUP");
        numLine1.setX(numX);
        numLine1.setY(numY);
        keyboardMenu.addGroup(numLine1);
        
        numLine2 = createKeyRow("Keyboard_Num_line2", "456", "$%^",
                numKeyWidth, "NUMBERS_GROUP");
        numLine2.setX(numX);
        numLine2.setY(numLine1.getY() + numLine1.getHeight() + numRowGap);
        
        keyboardMenu.addGroup(numLine2);
        
        numLine3 = createKeyRow("Keyboard_Num_line3", "123", "!@#",
                numKeyWidth, "NUMBERS_GROUP");
        numLine3.setX(numX);
        numLine3.setY(numLine2.getY() + numLine2.getHeight() + numRowGap);
        keyboardMenu.addGroup(numLine3);
        
        /*
         * Create the bottom half of the numpad, and size it to add to the
         * keyboardMenu..
         */
        numberRow = new ContainerField(null, "Keyboard_Num_line4");
        numberRow.setX(numX);
        numberRow.setY(numLine3.getY() + numLine3.getHeight() + numRowGap);
        // The zero key's name is the row's identification ID plus "0", as createKeyRow names its
        // keys. It then receives by hand the same extraInfo entries and tags that createKeyRow
        // gives each key.
        zeroButton = createKey("0", ")", numberRow.getIdentification().getID());
        zeroButton.getExtraInfo().put("ID", "0");
        zeroButton.getExtraInfo().put("CURRENT_TEXT_MODE",
                "TEXT_MODE_DEFAULT");
        zeroButton.getExtraInfo().put("TEXT_MODE_DEFAULT", "0");
        zeroButton.getExtraInfo().put("TEXT_MODE_SECONDARY", ")");
        zeroButton.getIdentification().addTag("NUMBERS_GROUP");
        zeroButton.getIdentification().addTag("KBRD_BTN");
        zeroButton.getIdentification().addTag("KBRD_BTN_ADD");
        numberRow.addChild(zeroButton);
        
        symbolsButton = createNamedButton("#&!..", "ABC..", "button2",
                "SYMBOLS");
        symbolsButton.getIdentification().addTag("NUMBERS_GROUP");
        symbolsButton.getIdentification().addTag("TEXT_KEYBOARD_ONLY");
        // Placed one number-key width to the right of the zero key, which stays at X 0.
        symbolsButton.setX(numKeyWidth);
        
        numberRow.addChild(symbolsButton);
        // Row width runs to the right edge of the symbols button, that is 56 plus the button's
        // width.
        numberRow.setWidth(symbolsButton.getX() + symbolsButton.getWidth());
        // Row height is copied from the zero key.
        numberRow.setHeight(zeroButton.getHeight());
        numberRow.setSpacing(10);
        
        keyboardMenu.addGroup(numberRow);
        
        // Clear and backspace take translated captions from StringTable and each sits in its own
        // 200 by 200 group at a fixed position, independent of the rows.
        clearButton = createButton(StringTable.getInstance()
                .getString("Clear"),
                "button3", "CLR");
        clearButton.getIdentification().addTag("KBRD_BTN_CLR");
        
        /* Create group that holds the clear button. */
        clearGroup = new ContainerField(null, "CLAER_BTN_GRP");
        clearGroup.setX(725);
        clearGroup.setY(372);
        clearGroup.setWidth(200);
        clearGroup.setHeight(200);
        clearGroup.setSpacing(10);
        clearGroup.addChild(clearButton);
        keyboardMenu.addGroup(clearGroup);
        
        backspaceButton = createButton(StringTable.getInstance().getString(
                "Delete"), "button2", "BCKSPC");
        backspaceButton.getIdentification().addTag("KBRD_BTN_DEL");
        
        /* Create group that holds the backspace button. */
        backspaceGroup = new ContainerField(null, "BCKSPC_BTN_GRP");
        backspaceGroup.setX(555);
        backspaceGroup.setY(123);
        backspaceGroup.setWidth(200);
        backspaceGroup.setHeight(200);
        backspaceGroup.setSpacing(10);
        backspaceGroup.addChild(backspaceButton);
        keyboardMenu.addGroup(backspaceGroup);
        
        /* Now make a panel for the bottom */
        
        bottomButtonGroup = new ContainerField(null, "KbrdBottomBtnGrp");
        // Only Y, width and height are set on the bottom bar; its X is left as it is.
        bottomButtonGroup.setY(368);
        bottomButtonGroup.setWidth(800);
        bottomButtonGroup.setHeight(100);
        
        capsButton = createButton(
                StringTable.getInstance().getString("Caps"),
                "button2", "CPS_UP");
        capsButton.getIdentification().addTag("TEXT_KEYBOARD_ONLY");
        // Bottom buttons chain left to right: caps at 65, cancel 10 past the end of caps, then
        // space and OK each 15 past the previous button, so a change in one button's width shifts
        // all that follow it.
        capsButton.setX(65);
        capsButton.setEnabled(true);
        bottomButtonGroup.addChild(capsButton);
        
        cancelButton = createButton(StringTable.getInstance().getString(
                "Cancel"),
                "button2", "CNCL");
        bottomButtonGroup.addChild(cancelButton);
        cancelButton.setX(capsButton.getX() + capsButton.getWidth() + 10);
        
        // Space has a null label, so applyButtonSkin adds no caption, and it is the only named
        // button given an extraInfo ID, the single space character.
        spaceButton = createButton(null, "button4", "SPCE");
        spaceButton.getIdentification().addTag("KBRD_BTN");
        spaceButton.getIdentification().addTag("KBRD_BTN_ADD");
        spaceButton.getIdentification().addTag("TEXT_KEYBOARD_ONLY");
        spaceButton.getExtraInfo().put("ID", " ");
        spaceButton.setX(cancelButton.getX() + cancelButton.getWidth() + 15);
        
        bottomButtonGroup.addChild(spaceButton);
        
        okButton = createButton(StringTable.getInstance().getString("OK"),
                "button2", "OK");
        // OK is the only button tagged CLOSE_MENU_GROUP.
        okButton.getIdentification().addTag("CLOSE_MENU_GROUP");
        
        okButton.setX(spaceButton.getX() + spaceButton.getWidth() + 15);
        
        bottomButtonGroup.addChild(okButton);
        
        keyboardMenu.addGroup(bottomButtonGroup);
        
        // The highlight rectangle is added after all groups.
        createHighlightRect();
    }
    
    public static void createHighlightRect()
    {
        highlightRect = new ColorRect(Color.white);
        highlightRect.setX(52);
        highlightRect.setY(55);
        highlightRect.getIdentification().addTag("highlight_rect");
        keyboardMenu.addComponent(highlightRect);
        highlightRect.setOpacity(0.5f);
        highlightRect.setVisible(false);
    }
    
    /**
     * Sizes highlightRect to the current text of keyboardLabel by laying it out in a throwaway
     * invisible TextLabel in textFont. The rectangle's X of 52 is 3 left of the field's 55 and the
     * width adds 6, so the box overhangs the text by 3 on each side; for text 100 wide it spans 52
     * to 158. The rectangle is made visible here and nothing in this class hides it again.
     */
    public static void highlightLabel() {
        TextLabel label = new TextLabel(textFont);
        label.setText(keyboardLabel.getText());
        label.setVisible(false);
        label.updateSize();
        highlightRect.setVisible(true);
        
        /* Size the rectangle to the measured text, slightly wider */
        highlightRect.setWidth(label.getWidth() + 6);
        highlightRect.setHeight(label.getHeight());
    }
    
    public static ColorRect getHighlightRect() {
        return highlightRect;
    }
    
    /**
     * Builds one row with a key for each character of topRow, placing key j at X = j * width, so
     * with width 60 the tenth key starts at 540 and the row is 600 wide. middleRow supplies each
     * key's secondary caption by index and must be at least as long as topRow. Keys whose primary
     * is '-' or '_' get NUMBERS_GROUP and TEXT_KEYBOARD_ONLY; every other key gets numberFlag. The
     * row's height is taken from the last key.
     */
    private static ContainerField createKeyRow(String name,
            String topRow,
            String middleRow,
            int width,
            String numberFlag) {
        ContainerField group = new ContainerField(null, name);
        group.setSpacing(10);
        
        int buttonX = 0;
        
        Button key = null;
        
        for (int j = 0; j < topRow.length(); j++) {
            
            // Each character becomes a one-character string, used both as caption and as the ID
            // stored in extraInfo.
            String topKey = new Character(topRow.charAt(j)).toString();
            String middleKey = new Character(middleRow.charAt(j)).toString();
            key = createKey(topKey.toString(), middleKey.toString(), name);
            if (topKey.equals("-") || topKey.equals("_")) {
                key.getIdentification().addTag("NUMBERS_GROUP");
                key.getIdentification().addTag("TEXT_KEYBOARD_ONLY");
            } else
            {
                key.getIdentification().addTag(numberFlag);
            }
            
            // extraInfo holds the character to insert and both captions, and starts in default
            // mode.
            key.getExtraInfo().put("ID", topKey);
            key.getExtraInfo().put("CURRENT_TEXT_MODE",
                    "TEXT_MODE_DEFAULT");
            key.getExtraInfo().put("TEXT_MODE_DEFAULT", topKey);
            key.getExtraInfo().put("TEXT_MODE_SECONDARY", middleKey);
            key.setX(buttonX);
            
            group.addChild(key);
            key.getIdentification().addTag("KBRD_BTN");
            key.getIdentification().addTag("KBRD_BTN_ADD");
            
            buttonX += width;
            
        }
        
        group.setWidth(buttonX);
        group.setHeight(key.getHeight());
        
        return group;
    }
    
    /**
     * Names the button by appending the primary caption to the row name, so two keys with the same
     * caption in one row would share a name. setLabel has to run before applyKeySkin, which adds
     * captions only when the key already has a label.
     */
    private static Button createKey(String primaryLabel, String secLabel,
            String name) {
        
        Button key = new Button(name + primaryLabel, "DEFAULT_SKIN");
        
        key.setLabel(primaryLabel);
        
        applyKeySkin(key, primaryLabel, "DEFAULT_SKIN");
        
        applyKeySkin(key, secLabel, "CONTROL_SECONDARY_SKIN");
        
        return key;
    }
    
    /**
     * Builds four visual states from the fixed button1 images: normal from "_n", selected from
     * "_s", and both active and disabled from "_a", the disabled one at 70% opacity. Each caption
     * is centred and sized to the normal background. The panels go into a map keyed by state name,
     * registered in SkinRegistry under the key's ID and skinName, so a call with a second skinName
     * registers a second skin under the same ID.
     */
    private static void applyKeySkin(Button key,
                                    String value, String skinName) {
        
        PanelGroup normalState = new PanelGroup(key, false);
        BaseComponent2 btnBG = new BaseComponent2(null, "button1_n");
        normalState.addChild(btnBG);
        
        TextLabel normalLabel = new TextLabel(textFont);
        if (key.getLabel() != null) {
            normalLabel.setText(value);
            normalLabel.setHorizontalAlignment(Alignment.CENTER);
            normalLabel.setVerticalAlignment(Alignment.CENTER);
            normalLabel.setSize(new Dimension(btnBG.getWidth(), btnBG
                    .getHeight()));
            normalLabel.updateSize();
            normalState.addChild(normalLabel);
        }
        PanelGroup selectedState = new PanelGroup(key, false);
        BaseComponent2 selectedBG = new BaseComponent2(null, "button1_s");
        selectedState.addChild(selectedBG);
        if (key.getLabel() != null) {
            TextLabel selectedLabel = new TextLabel(activeTextFont);
            selectedLabel.setText(value);
            selectedLabel.setHorizontalAlignment(Alignment.CENTER);
            selectedLabel.setVerticalAlignment(Alignment.CENTER);
            selectedLabel.setSize(new Dimension(btnBG.getWidth(), btnBG
                    .getHeight()));
            selectedLabel.updateSize();
            selectedState.addChild(selectedLabel);
        }
        PanelGroup activeState = new PanelGroup(key, false);
        BaseComponent2 activeBG = new BaseComponent2(null, "button1_a");
        activeState.addChild(activeBG);
        
        if (key.getLabel() != null) {
            TextLabel activeLabel = new TextLabel(activeTextFont);
            activeLabel.setText(value);
            activeLabel.setHorizontalAlignment(Alignment.CENTER);
            activeLabel.setVerticalAlignment(Alignment.CENTER);
            activeLabel.setSize(new Dimension(btnBG.getWidth(), btnBG
                    .getHeight()));
            activeLabel.updateSize();
            activeState.addChild(activeLabel);
        }
        
        PanelGroup disabledState = new PanelGroup(key, false);
        disabledState.setOpacity(0.7f);
        BaseComponent2 disabledBG = new BaseComponent2(null, "button1_a");
        disabledState.addChild(disabledBG);
        
        if (key.getLabel() != null) {
            TextLabel disabledLabel = new TextLabel(activeTextFont);
            // This caption takes the key's own label instead of value, so the disabled state shows
            // the primary caption in both skins.
            disabledLabel.setText(key.getLabel());
            disabledLabel.setHorizontalAlignment(Alignment.CENTER);
            disabledLabel.setVerticalAlignment(Alignment.CENTER);
            disabledLabel.setSize(new Dimension(btnBG.getWidth(), btnBG
                    .getHeight()));
            disabledLabel.updateSize();
            disabledState.addChild(disabledLabel);
        }
        
        HashMap hm = new HashMap();
        hm.put("NORMAL_STATE", normalState);
        hm.put("SELECTED_STATE", selectedState);
        hm.put("ACTIVE_STATE", activeState);
        hm.put("DISABLED_STATE", disabledState);
        
        SkinRegistry.getInstance().addSkin(key.getIdentification().getID(),
                skinName, hm);
    }
    
    /**
     * Passes the same caption for both text modes, so a mode switch leaves these buttons looking
     * the same.
     */
    private static Button createButton(String label,
                                      String skinRoot, String buttonType) {
        return createNamedButton(label, label, skinRoot, buttonType);
        
    }
    
    /**
     * Names the button "keyboard_btn_" plus buttonType, so buttonType must differ between buttons
     * to keep their IDs and skin registrations apart. Each button made here is tagged
     * NUMBERS_GROUP and KBRD_BTN, and its extraInfo holds both captions but no ID entry; callers
     * add an ID where a character is inserted, as for space.
     */
    private static Button createNamedButton(String primaryLabel,
                                           String alternateLabel, String skinRoot,
                                           String buttonType) {
        
        Button numberButton = new Button("keyboard_btn_" + buttonType,
                "DEFAULT_SKIN");
        numberButton.getIdentification().addTag("NUMBERS_GROUP");
        numberButton.setLabel(primaryLabel);
        numberButton.getExtraInfo().put("CURRENT_TEXT_MODE",
                "TEXT_MODE_DEFAULT");
        numberButton.getExtraInfo().put("TEXT_MODE_DEFAULT", primaryLabel);
        numberButton.getExtraInfo()
                .put("TEXT_MODE_SECONDARY", alternateLabel);
        numberButton.getIdentification().addTag("KBRD_BTN");
        
        applyButtonSkin(numberButton, primaryLabel, "DEFAULT_SKIN", skinRoot);
        applyButtonSkin(numberButton, alternateLabel,
                "CONTROL_SECONDARY_SKIN", skinRoot);
        
        return numberButton;
    }
    
    /**
     * Works like applyKeySkin but with images named from skinRoot and wrapping TextWidget
     * captions. A padding of 4 puts each caption at X 2 with width background minus 4, leaving 2
     * on each side; for a 120-wide background the caption spans 2 to 118. A null value, as for the
     * space button, leaves every state without a caption.
     */
    private static void applyButtonSkin(Button key,
                                       String value, String skinName,
                                       String skinRoot) {
        
        PanelGroup normalState = new PanelGroup(key, false);
        BaseComponent2 btnBG = new BaseComponent2(null, skinRoot + "_n");
        normalState.addChild(btnBG);
        
        TextWidget normalLabel = new TextWidget(textFont);
        normalLabel.setWrapText(true);
        int padding = 4;
        
        if (value != null) {
            
            normalLabel.setX(padding / 2);
            normalLabel.setText(value);
            normalLabel.setHorizontalAlignment(Alignment.CENTER);
            normalLabel.setVerticalAlignment(Alignment.CENTER);
            normalLabel.setSize(new Dimension(btnBG.getWidth() - padding, btnBG
                    .getHeight()));
            normalLabel.updateSize();
            normalState.addChild(normalLabel);
        }
        PanelGroup selectedState = new PanelGroup(key, false);
        BaseComponent2 selectedBG = new BaseComponent2(null, skinRoot + "_s");
        selectedState.addChild(selectedBG);
        if (value != null) {
            TextWidget selectedLabel = new TextWidget(activeTextFont);
            selectedLabel.setX(padding / 2);
            selectedLabel.setWrapText(true);
            selectedLabel.setText(value);
            selectedLabel.setHorizontalAlignment(Alignment.CENTER);
            selectedLabel.setVerticalAlignment(Alignment.CENTER);
            selectedLabel.setSize(new Dimension(btnBG.getWidth() - padding,
                    btnBG.getHeight()));
            selectedLabel.updateSize();
            selectedState.addChild(selectedLabel);
        }
        PanelGroup activeState = new PanelGroup(key, false);
        BaseComponent2 activeBG = new BaseComponent2(null, skinRoot + "_a");
        activeState.addChild(activeBG);
        
        if (value != null) {
            TextWidget activeLabel = new TextWidget(activeTextFont);
            activeLabel.setX(padding / 2);
            activeLabel.setWrapText(true);
            activeLabel.setText(value);
            activeLabel.setHorizontalAlignment(Alignment.CENTER);
            activeLabel.setVerticalAlignment(Alignment.CENTER);
            activeLabel.setSize(new Dimension(btnBG.getWidth() - padding, btnBG
                    .getHeight()));
            activeLabel.updateSize();
            activeState.addChild(activeLabel);
        }
        
        PanelGroup disabledState = new PanelGroup(key, false);
        disabledState.setOpacity(0.7f);
        BaseComponent2 disabledBG = new BaseComponent2(null, skinRoot + "_a");
        disabledState.addChild(disabledBG);
        
        if (value != null) {
            TextWidget disabledLabel = new TextWidget(activeTextFont);
            disabledLabel.setX(padding / 2);
            disabledLabel.setWrapText(true);
            disabledLabel.setText(value);
            disabledLabel.setHorizontalAlignment(Alignment.CENTER);
            disabledLabel.setVerticalAlignment(Alignment.CENTER);
            disabledLabel.setSize(new Dimension(btnBG.getWidth() - padding,
                    btnBG.getHeight()));
            disabledLabel.updateSize();
            disabledState.addChild(disabledLabel);
        }
        
        /* Only the normal and selected states are registered for these buttons */
        HashMap hm = new HashMap();
        hm.put("NORMAL_STATE", normalState);
        hm.put("SELECTED_STATE", selectedState);
        
        SkinRegistry.getInstance().addSkin(key.getIdentification().getID(),
                skinName, hm);
    }
}
