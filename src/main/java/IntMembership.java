/**
 * Base of the stream handlers that EventRouter picks for a kind of playlist: such a handler takes
 * only the events that getValues lists; the others go to the studio's StreamSelectionHandler.
 */
public abstract class IntMembership extends BaseObject
{
  protected abstract int[] getValues();
  
  public boolean contains(int eventID)
  {
    // Read on every call; a null array means no event is taken.
    int[] values = getValues();
    if (values != null) {
      for (int i = 0; i < values.length; i++) {
        if (values[i] == eventID) {
          return true;
        }
      }
    }
    return false;
  }
}
