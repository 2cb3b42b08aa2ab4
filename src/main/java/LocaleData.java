/**
 * Plain holder for region id-code pairs and per-region language info.
 */
public class LocaleData implements ContentItem {
    public IdCodePair[] Regions;
    public RegionLanguageInfo[] LanguageInfos;
}
