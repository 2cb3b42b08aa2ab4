/**
 * Public data holder for a title's type, ID, name, attributes, streams and chapters.
 */
public class TitleInfo
implements MediaAssets, ContentItem
{

    public TitleInfo() {}
    public String type;
    public int ID;
    public String Name;
    public SettingNode Attribute[];
    public StreamEntry Stream[];
    public Chapter Chapter[];

}
