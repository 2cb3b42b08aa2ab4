/**
 * Defines twelve int constants, BUTTON_1 to BUTTON_12, each holding the number in its own name
 * from 1 through 12; there are no other members.
 */
public class ButtonIds2 {

	public final static int BUTTON_1 = 1;
	public final static int BUTTON_2 = 2;
	public final static int BUTTON_3 = 3;
	public final static int BUTTON_4 = 4;
	public final static int BUTTON_5 = 5;
	public final static int BUTTON_6 = 6;
	public final static int BUTTON_7 = 7;
	public final static int BUTTON_8 = 8;
	public final static int BUTTON_9 = 9;
	public final static int BUTTON_10 = 10;
	public final static int BUTTON_11 = 11;
	public final static int BUTTON_12 = 12;

}
