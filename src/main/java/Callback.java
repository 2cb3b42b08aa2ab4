/**
 * Receives arrays of indices, then a signal that work is complete.
 */
public interface Callback
{
  public abstract void onIndices(int[] indices);

  public abstract void onComplete();
}
