import java.util.ArrayList;

/**
 * The indices of the frames a FrameCache has prepared, oldest first. getFirstIndex takes the
 * oldest one out (FrameCache releases that frame); getIndex only reads it.
 */
public class FrameCursor
{
  /**
   * First in, first out: setIndex appends, and reads and removals take from the front.
   */
  private ArrayList indices = new ArrayList();
  
  public void setIndex(int index)
  {
    // Duplicates are not filtered; the same index can be queued twice.
    indices.add(new Integer(index));
  }
  
  /**
   * The oldest prepared frame, or -1 when none is prepared.
   */
  public int getIndex()
  {
    return indices.isEmpty() ? -1 : ((Integer)indices.get(0)).intValue();
  }
  
  /**
   * Removes and returns the oldest prepared frame, or -1 when none is prepared.
   */
  public int getFirstIndex()
  {
    return indices.isEmpty() ? -1 : ((Integer)indices.remove(0)).intValue();
  }
  
  /**
   * The newest prepared frame, or -1 when none is prepared.
   */
  public int getPosition()
  {
    // Example: after setIndex(4) and setIndex(5), getIndex is 4 and getPosition is 5.
    return indices.isEmpty() ? -1 : ((Integer)indices.get(indices.size() - 1)).intValue();
  }
  
  public int getCount()
  {
    return indices.size();
  }
  
  public int getSize()
  {
    return indices.size();
  }
  
  public boolean isFinished()
  {
    // Same as isExhausted: true once every prepared frame has been taken.
    return indices.isEmpty();
  }
  
  public boolean isExhausted()
  {
    return indices.isEmpty();
  }
}
