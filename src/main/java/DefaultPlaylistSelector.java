/*
 * Chooses which playlist field and button a menu focuses when this behavior runs. On the disc's
 * default feature playlist, it searches the fields passed to setPlaylists, in order, for the first
 * button whose MARK_NUMBER equals the current chapter. On any other playlist, it takes the first
 * button of the first field. setPlaylists must be called before execute.
 */
import java.util.ArrayList;

public class DefaultPlaylistSelector extends Behavior {
    private ArrayList playlists;
    /**
     * Static, so each new instance overwrites this value for all instances with the active disc's
     * default feature playlist ID.
     */
    private static String defaultPlaylistId;

    public DefaultPlaylistSelector() {
        defaultPlaylistId = Project.getInstance().getActiveDisc().DefaultFeaturePl_ID;
    }

    public void setPlaylists(ArrayList list) {
        playlists = list;
    }

    public boolean execute(Event event) {
        String s = Project.getInstance().getActiveDisc().getActualPL().Name;
        Menu menu = (Menu) ObjectRegistry.getInstance()
                .getObject((event.getSource()).getIdentification().getID());
        ContainerField containerfield = menu.getActiveField();
        Button button = (Button) containerfield.getSelectedChild();

        if (s.equals(defaultPlaylistId)) {
            int chapter = PlayerRegisters.getChapter(true);
            boolean found = false;

            int r = 0;
            // If no button matches, the menu's current active field and its selected button are
            // kept as the target.
            while (r < playlists.size() && !found) {
                ContainerField field = (ContainerField) playlists.get(r);
                ArrayList children = field.getChildrenCopy();
                int c = 0;

                while (c < children.size() && !found) {
                    Button candidate = (Button) children.get(c);

                    if (((Integer) candidate.getExtraInfo().get("MARK_NUMBER")).intValue() == chapter) {
                        found = true;
                        containerfield = field;
                        button = candidate;
                    }
                    c++;
                }
                r++;
            }
        } else {
            containerfield = (ContainerField) playlists.get(0);
            button = (Button) containerfield.getChildrenCopy().get(0);
        }

        containerfield.getSelectedChild().setState("NORMAL_STATE");
        menu.setActiveField(containerfield);
        containerfield.setVisible(true);
        menu.focus(button);
        return true;
    }
}
