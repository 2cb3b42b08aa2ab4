/**
 * One SkinInfoData entry of a skin information file; ResourceRegistry keeps it by id.
 */
public class SkinData implements ContentItem {
    /**
     * The key ResourceRegistry keeps this entry by.
     */
    public String id;
}
