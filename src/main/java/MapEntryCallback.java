/*
 * DataTable adapter that puts each row's first two strings into a map as key and value.
 */
import java.util.Map;

class MapEntryCallback implements DataTable
{
  private Map target;
  public MapEntryCallback(Map target) {
    this.target = target;
  }

  public void appendRow(int index, String[] strs) {
    putEntry(index, strs);
  }

  public void putEntry(int index, String[] strs) {
    target.put(strs[0],strs[1]);
  }
}
