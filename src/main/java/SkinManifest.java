/**
 * A skin information file as SkinLoader reads it: its SkinInfoData entries.
 */
public class SkinManifest implements ContentItem {
    /**
     * One SkinData for each SkinInfoData entry of the file.
     */
    public SkinData[] SkinInfoData;
}
