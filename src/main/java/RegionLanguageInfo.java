/**
 * Data record of an ID, a region and its language codes.
 */
public class RegionLanguageInfo implements ContentItem {
    public String ID;
    public String Region;
    public String[] LanguageCodes;

    public RegionLanguageInfo() {
    }
}
