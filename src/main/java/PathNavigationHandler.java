import java.util.ArrayList;

/**
 * Up/down in a list of rows that scrolls (the chapter list of the script menu): moves the
 * selection to the row above or below the source button and, when that row is out of view, moves
 * every row by one row height and shows only the rows inside the list area.
 */
public class PathNavigationHandler extends Behavior {

    private static final int ROW_HEIGHT = 47;
    /**
     * A row is shown when its y lies in [VIEW_TOP, VIEW_BOTTOM); the bottom edge is exclusive.
     */
    private static final int VIEW_TOP = 163;
    private static final int VIEW_BOTTOM = 915;

    private String keyName;

    public boolean execute(Event event) {
        if (!(event.getSource() instanceof Button))
            return successResult;
        Button current = (Button) event.getSource();
        if (!(current.getParent() instanceof ContainerField))
            return successResult;

        ArrayList rows = ((ContainerField) current.getParent()).getChildrenCopy();
        // 38 is up, anything else down
        int step = event.getEventType() == 38 ? -1 : 1;
        int next = rows.indexOf(current) + step;
        // At the first or last row the key changes nothing.
        if (next < 0 || next >= rows.size())
            return successResult;

        AnimationThread.getInstance().waitIfSuspended();
        Button target = (Button) rows.get(next);
        current.deactivate("NORMAL_STATE");
        if (!target.isVisible()) {
            // Moving down (step 1) shifts every row up by 47: a row at 210 moves to 163 and stays
            // visible.
            int shift = -step * ROW_HEIGHT;
            for (int i = 0; i < rows.size(); i++) {
                Button row = (Button) rows.get(i);
                row.setY(row.getY() + shift);
                row.setVisible(row.getY() >= VIEW_TOP && row.getY() < VIEW_BOTTOM);
            }
        }
        target.activate("SELECTED_STATE");
        if (keyName != null)
            UiManager.getInstance().notifyKey(keyName);
        AnimationThread.getInstance().Resume();
        EventDispatcher.getInstance().refresh();
        // Handled moves return false; every early exit returns successResult instead.
        return false;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
