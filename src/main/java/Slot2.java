/**
 * Plain holder for a weighted text entry and its index.
 */
public class Slot2
{
  public float weight;
  public String text;
  public int index;
}
