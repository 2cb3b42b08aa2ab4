/**
 * Plain data holder: public fields only, and no methods.
 */
public class WidgetInfo
  implements ContentItem
{
  public String id;
  public ReferenceHolder TextInfo;
  public NamedItem[] GIDInfo;
  public KeyValuePair[] Att;
  public ReferenceHolder[] ChildInfo;
  public ReferenceHolder[] SkinRef;
  public KeyValuePair[] ExtraInfo;
}
