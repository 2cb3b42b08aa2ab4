/**
 * Content item holding two public strings, ID and Code.
 */
public class IdCodePair implements ContentItem {
    public String ID;
    public String Code;
}
