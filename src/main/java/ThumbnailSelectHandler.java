/**
 * Reads THUMBNAIL_INDEX from a button and passes it to both views, placing secondaryView at a
 * fixed position for that index before setting its value. Event 1010 takes the menu from the event
 * source and the button from its selected child. Other events use the system menu view and need
 * the source to be a Button.
 */
public class ThumbnailSelectHandler extends Behavior
{
    /** Views updated with the index of the selected thumbnail. */
    public LayeredComponent primaryView;
    public LayeredComponent secondaryView;

    public boolean execute(Event event)
    {
        Menu thumbnails = null;

        if (event.getEventType() == 1010)
        {
            thumbnails = (Menu) event.getSource();
        }
        else
        {
            thumbnails = (Menu) ScopeManager.getSystemScope().getMenuView();
        }

        if (thumbnails == null) return successResult;
        if ((!(event.getSource() instanceof Button)) && event.getEventType() != 1010) return successResult;

        Button b = null;

        if (event.getEventType() != 1010)
        {
            b = (Button) event.getSource();
        }
        else
        {
            b = (Button) thumbnails.getSelectedChild();
        }

        // A null selected child also returns here, since instanceof is false for null.
        if (!(b instanceof Button)) return successResult;

        Integer thumbnailIndex = (Integer) b.getExtraInfo().get("THUMBNAIL_INDEX");

        // Buttons without THUMBNAIL_INDEX leave both views untouched, and the dispatcher is
        // flushed only when an index was found.
        if (thumbnailIndex != null)
        {
            primaryView.setValue(thumbnailIndex);
            updateThumbnailLayout(thumbnailIndex.intValue());
            secondaryView.setValue(thumbnailIndex);

            EventDispatcher.getInstance().flush();
        }

        return successResult;
    }

    private void updateThumbnailLayout(int index)
    {
        // y is fixed at 168 and x depends on the one-based position: index 0 gives x 574, and
        // index 9 gives 561.
        int y = 168;

        int x = -1;
        // Indexes outside 0 to 19 leave x at -1.
        switch (index + 1)
        {
            case 1:
                x = 574;
                break;

            case 2:
            case 3:
                x = 569;
                break;

            case 4:
            case 6:
                x = 568;
                break;

            case 5:
            case 7:
                x = 569;
                break;

            case 8:
            case 9:
                x = 568;
                break;

            case 10:
            case 14:
                x = 561;
                break;

            case 11:
                x = 567;
                break;

            case 12:
            case 15:
                x = 562;
                break;

            case 13:
            case 17:
                x = 563;
                break;

            case 16:
            case 18:
                x = 562;
                break;

            case 19:
                x = 562;
                break;

            case 20:
                x = 556;
                break;
        }

        secondaryView.setX(x);
        secondaryView.setY(y);
    }
}
