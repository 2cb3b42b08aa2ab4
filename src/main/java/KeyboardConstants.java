/**
 * String keys for the keyboard buttons (plain, delete, clear, add), the entered-text adjustment,
 * the number and character groups, and a text-only keyboard flag.
 */
public class KeyboardConstants
{
	public final static String KEYBOARD_BUTTON="KBRD_BTN";
	public final static String KEYBOARD_BUTTON_DEL="KBRD_BTN_DEL";
	public final static String KEYBOARD_BUTTON_CLR="KBRD_BTN_CLR";
	public final static String KEYBOARD_BUTTON_ADD="KBRD_BTN_ADD";
	public final static String TEXT_ENTERED_ADJUST="TXT_ENTRD_ADJ";
	public final static String NUMBERS_GROUP_KEY="NUMBERS_GROUP";
	public final static String CHARACTERS_GROUP_KEY="CHARACTERS_GROUP";
	public final static String TEXT_KEYBOARD_ONLY_KEY="TEXT_KEYBOARD_ONLY";
	
	


}
