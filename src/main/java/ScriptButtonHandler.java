/**
 * Moves the menu view up 180 pixels while SCRIPT_BUTTON_100 has focus and subtitles are enabled;
 * otherwise resets its Y to 0.
 */
public class ScriptButtonHandler extends Behavior {

    public boolean execute(Event e) {
        Menu m = ScopeManager.getSystemScope().getMenuView();
        if (m.getFocusedChild().getIdentification().getID().equals("SCRIPT_BUTTON_100")) {
            if (PlayerRegisters.isSubtitleEnabled())
                m.setY(-180);
            else
                m.setY(0);
        } else
            m.setY(0);

        return SPELL_FINISHED;
    }

}
