/*
 * Reads a menu layout XML file and builds the menus it describes, each with an optional image
 * region, a text field and lists of buttons. loadMenus parses the file through BindParser into a
 * UiConfig. buildMenus then walks each menu descriptor, turns keyed attributes into Menu settings
 * or local layout values, and hands the descriptor to buildButtons. Skins and a pinnable image
 * come from static methods of ButtonSkinBuilder, looked up by name through reflection; the default
 * font name is read from a static field of that class the same way.
 */
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class MenuXmlLoader {
	
	static MenuXmlLoader instance;
	public static MenuXmlLoader getInstance(){
		if(instance == null)
			instance = new MenuXmlLoader();
		return instance;
	}
	
	public static void loadMenus(String xmlPath){
		// BindParser fills this with one descriptor per menu in Menus, each carrying an Attributes
		// array and its ButtonLists.
		UiConfig menusToLoad = new UiConfig();
		try {
			// Parsing must finish before buildMenus runs, so if parsing throws, no menu is built.
			BindParser.parse(new Connection(new FileInputStream(new File(xmlPath))), menusToLoad);
			//now do something with the loaded information
			buildMenus(menusToLoad);
		} catch (CauseException e) {
			Log.logError("SAX Exception during parsing: " + e.toString());
		} catch (IOException e) {
			Log.logFatal("XMLPath is: "+xmlPath);
			Log.logFatal("IO Exception during parsing: " + e);
		} catch (Exception e) {
			// Any other exception lands here, such as a NumberFormatException from a non-numeric
			// attribute or a ClassCastException while building; building stops at that menu and
			// later menus are skipped.
			e.printStackTrace();
		}
	}
	
	static void buildMenus(UiConfig config)
	{
		// Keeps its value from the previous menu when the font lookup below fails, and stays null
		// if that happens for the first menu.
		BitmapFont font = null;
		String textid = "";
		String fontName = "";
		String pinnableImageTextID = "";
		String imageRegionID = "";
		int pinnableImageWidth = 0;
		int pinnableImageHeight = 0;
		int pinnableImageVertShift = 0;
		
		int rectWidth = 0;
		int rectHeight = 0;
		int rectX = 0;
		int rectY = 0;
		
		int textWidth = 0;
		int textHeight = 0;
		int textX = 0;
		int textY = 0;
		int textDepth = 0;
		
		float rectTrans = 0f;
		
		boolean textWrap = true;
		byte textHorAlign = 0;
		byte textVertAlign = 0;
		
		//start looping through the menus
		for(int i = 0; i < config.Menus.length; i++)
		{
			//first initialize the menu
			textid = "";
			// Only these four string IDs are reset for each menu; numeric, float and boolean
			// values keep whatever an earlier menu set. If menu 0 sets RectX to 20 and menu 1 has
			// none, menu 1's image region also sits at X 20.
			pinnableImageTextID = "";
			fontName = "";
			imageRegionID = "";
			// Attributes[0]'s value goes to the Menu constructor whatever its key, which is why
			// the attribute loop starts at index 1.
			Menu curMenu = new Menu(config.Menus[i].Attributes[0].value);
			// Keys are matched exactly and case-sensitively; unknown keys are ignored, and a
			// repeated key overwrites the earlier value.
			for(int j = 1; j < config.Menus[i].Attributes.length; j++)
			{
				// Keys up to WrapButtons act on the Menu and its button group at once; the later
				// ones only fill locals that are used after this loop.
				if(config.Menus[i].Attributes[j].key.equals("Width"))
				{
					curMenu.setWidth(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("Height"))
				{
					curMenu.setHeight(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("X"))
				{
					curMenu.setX(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("Y"))
				{
					curMenu.setY(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("Z"))
				{
					curMenu.setDepth(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("ButtonGroupX"))
				{
					curMenu.getButtonGroup().setX(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("ButtonGroupY"))
				{
					curMenu.getButtonGroup().setY(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("ButtonGroupHeight"))
				{
					curMenu.getButtonGroup().setHeight(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("ButtonGroupWidth"))
				{
					curMenu.getButtonGroup().setWidth(Integer.parseInt(config.Menus[i].Attributes[j].value));
				}
				else if(config.Menus[i].Attributes[j].key.equals("WrapButtons"))
				{
					// Boolean.valueOf yields true only for "true", ignoring case; any other text
					// gives false.
					curMenu.setWrapping(Boolean.valueOf(config.Menus[i].Attributes[j].value).booleanValue());
				}
				else if(config.Menus[i].Attributes[j].key.equals("PinnableImageTextID"))
				{
					pinnableImageTextID = config.Menus[i].Attributes[j].value;
				}
				else if(config.Menus[i].Attributes[j].key.equals("PinnableImageWidth"))
				{
					pinnableImageWidth = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("PinnableImageHeight"))
				{
					pinnableImageHeight = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("PinnableVerticalShift"))
				{
					pinnableImageVertShift = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("RectTransparency"))
				{
					rectTrans = Float.parseFloat(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("RectHeight"))
				{
					rectHeight = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("RectWidth"))
				{
					rectWidth = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("RectX"))
				{
					rectX = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("RectY"))
				{
					rectY = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("FontName"))
				{
					fontName = config.Menus[i].Attributes[j].value;
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextID"))
				{
					textid = config.Menus[i].Attributes[j].value;
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextX"))
				{
					textX = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextY"))
				{
					textY = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextWidth"))
				{
					textWidth = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextHeight"))
				{
					textHeight = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextZOrder"))
				{
					textDepth = Integer.parseInt(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextWrap"))
				{
					textWrap = Boolean.valueOf(config.Menus[i].Attributes[j].value).booleanValue();
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextHorizontalAlign"))
				{
					// Byte.parseByte accepts -128 to 127; anything else throws and ends the whole
					// build.
					textHorAlign = Byte.parseByte(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("TextVerticalAlign"))
				{
					textVertAlign = Byte.parseByte(config.Menus[i].Attributes[j].value);
				}
				else if(config.Menus[i].Attributes[j].key.equals("ImageRegion"))
				{
					imageRegionID = config.Menus[i].Attributes[j].value;
				}
			}
			// Integer.TYPE is int.class; the types must match buildVerticalPinnableImage(String,
			// Menu, int, int, int) exactly, or getMethod throws NoSuchMethodException.
			Class[] argTypes = { String.class, Menu.class, Integer.TYPE, Integer.TYPE, Integer.TYPE };
			// The text is looked up even when PinnableImageTextID is empty, so this call is made
			// for every menu.
			Object[] args = { TextManager.getInstance().getText(pinnableImageTextID),
					curMenu,
					new Integer(pinnableImageWidth),
					new Integer(pinnableImageHeight),
					new Integer(pinnableImageVertShift)
			};
			try {
				// The method is static, so invoke gets null as its target; any reflection failure,
				// or an exception thrown inside the builder, is printed and the menu goes on
				// without it.
				Class.forName("ButtonSkinBuilder").getMethod("buildVerticalPinnableImage", argTypes).invoke(null, args);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
			if(!imageRegionID.equals(""))
			{
				BaseComponent2 temp10 = new BaseComponent2(null,ResourceRepository.getInstance().getRegion(imageRegionID));
				temp10.setTransparency(rectTrans);
				temp10.setX(rectX);
				temp10.setY(rectY);
				temp10.setWidth(rectWidth);
				temp10.setHeight(rectHeight);
				curMenu.addComponent(temp10);
			}
			try {
				// Without a FontName, the name comes from ButtonSkinBuilder.NORMAL_FONT_NAME,
				// which must be a public static field to be read through getField and get(null);
				// getFontOrDefault then resolves either name.
				if(fontName.equals(""))
				{
					Field temp4444 = Class.forName("ButtonSkinBuilder").getField("NORMAL_FONT_NAME");
					font = FontManager.getInstance().getFontOrDefault(String.valueOf(temp4444.get(null)));
				}
				else
				{
					font = FontManager.getInstance().getFontOrDefault(fontName);
				}
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
			// The field's ID is the menu ID plus "Text"; a menu whose ID is Main gives MainText.
			TextInputField tf = new TextInputField(font, curMenu.getIdentification().getID() + "Text");
			tf.getIdentification().addClass("CLIPPABLE_GROUP");
			tf.getIdentification().addClass("CHILD_CLIPPABLE_GROUP");
			tf.setText(TextManager.getInstance().getText(textid));
			// Size is applied before wrap, alignment and autoSize, and X and Y only after
			// autoSize, so TextX and TextY are the last values written.
			tf.applyDimension(new Dimension (textWidth, textHeight));
			tf.setDepth(textDepth);
			// The TextWrap attribute decides whether the text wraps within TextWidth.
			((TextLabel) tf.getTextView()).setWordWrap(textWrap);
			tf.setHorizontalAlignment(textHorAlign);
			tf.setVerticalAlignment(textVertAlign);
			tf.autoSize();
			tf.setX(textX);
			tf.setY(textY);
			curMenu.addChild(tf);
			
			//now we want to build the buttons and button groups
			//since there may be more than one buttongroup per menu
			//just send the menu and we'll take care of the rest
			
			buildButtons(curMenu, config.Menus[i]);
		}
	}
	
	/**
	 * Builds one Button per entry of every button list, skins it with the ButtonSkinBuilder method
	 * that its Type selects, and adds it to the menu.
	 */
	static void buildButtons(Menu curMenu, WidgetDescriptor menuWidgetDescriptor)
	{
		// These locals live outside both loops and are never reset per button. A button without
		// Type reuses the previous button's type, and a Type that matches no branch leaves
		// skinUsed, argTypes and args as they were set for the previous button. For the first
		// button they are still empty or null, so the lookup fails and is printed.
		Class[] argTypes = null;
		Object[] args = null;
		String buttonType = "";
		String skinUsed = "";
		String text1 = "";
		String text2 = "";
		Button btn;
		String ID = curMenu.getIdentification().getID();
		for(int i = 0; i < menuWidgetDescriptor.ButtonLists.length; i++)
		{
			// The buttons of a list stand one under the other in the menu's button group.
			int listY = 0;
			for(int j = 0; j < menuWidgetDescriptor.ButtonLists[i].Buttons.length; j++)
			{
				// The ID is the menu ID, "CHAP", the list index, the button index and "BTN": list
				// 1, button 2 of menu Main gives MainCHAP12BTN.
				btn = new Button(null, ID + "CHAP"+i+""+j+"BTN", "DEFAULT_SKIN");
				btn.setGroupName("DEFAULT_SKIN");
				// Any key that no branch handles, including unrecognized ones, is kept with its
				// raw value in the button's extra-info map.
				for(int k = 0; k < menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes.length; k++)
				{
					//need to change these attr key strings to an enum
					if(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key.equals("Type"))
					{
						buttonType = menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value;
					}
					else if(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key.equals("Width"))
					{
						btn.setWidth(Integer.parseInt(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value));
					}
					else if(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key.equals("Height"))
					{
						btn.setHeight(Integer.parseInt(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value));
					}
					else if(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key.equals("TextID"))
					{
						btn.setText(TextManager.getInstance().getText(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value));
					}
					else if(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key.equals("TextID"))
					{
						text1 = menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value;
					}
					else if(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key.equals("TextID"))
					{
						text2 = menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value;
					}
					else if(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key.equals("GroupID"))
					{
						// GroupID adds a class to the button's identification; the group name set
						// above stays DEFAULT_SKIN.
						btn.getIdentification().addClass(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value);
					}
					else
					{
						btn.getExtraInfo().put(menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].key, menuWidgetDescriptor.ButtonLists[i].Buttons[j].Attributes[k].value);
					}
				}
				// Set after the attributes so that Height is known: heights 40 then 50 give Y 0
				// and 40, leaving listY at 90.
				btn.setY(listY);
				listY += btn.getHeight();
				// Default, Wrapped and DisableEnable differ only in method name; each builder
				// takes the button and the skin name.
				if(buttonType.equals("Default"))//if it is default
				{
					skinUsed = "buildBtnSkinDefault";
					argTypes = new Class[] { Button.class, String.class};
					args = new Object[] { btn, "DEFAULT_SKIN"};
				}
				else if(buttonType.equals("Wrapped"))//if it is wrapped
				{
					skinUsed = "buildBtnSkinWrapped";
					argTypes = new Class[] { Button.class, String.class};
					args = new Object[] { btn, "DEFAULT_SKIN"};
				}
				else if(buttonType.equals("DisableEnable"))//if it is a disable enable image button
				{
					skinUsed = "buildBtnSkinDisableEnable";
					argTypes = new Class[] { Button.class, String.class};
					args = new Object[] { btn, "DEFAULT_SKIN"};
				}
				else if(buttonType.equals("Stream"))//if it is a stream button
				{
					//the skin method name of the previous button is kept
					btn.setText(text1+" "+text2);
					// Stream takes four arguments, passing text2 before text1 after the skin name,
					// while the button shows text1, a space and text2.
					argTypes = new Class[] { Button.class, String.class, String.class, String.class};
					args = new Object[] { btn, "DEFAULT_SKIN", text2, text1};
				}
				try {
					// Looked up again for every button; any reflection failure or builder
					// exception is printed, and the button is still added below.
					Class.forName("ButtonSkinBuilder").getMethod(skinUsed, argTypes).invoke(null, args);
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (InvocationTargetException e1) {
					e1.printStackTrace();
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				if(curMenu != null)
				{
					curMenu.addChild(btn);
				}
			}
		}
	
	}
	
}
