/**
 * Plain data holder; every field is public and may be null.
 */
public class WidgetInfo
  implements ContentItem
{
  public String id;
  public TextReference TextInfo;
  public NamedItem[] GIDInfo;
  public KeyValuePair[] Att;
  public ChildInfoEntry[] ChildInfo;
  public SkinRefEntry[] SkinRef;
  public KeyValuePair[] ExtraInfo;
}
