/**
 * Plain content item that pairs a string ID with a long numeric code.
 */
public class IdentifiedCode implements ContentItem{
    
    public String ID;
    
    public long   Code;
    
}
