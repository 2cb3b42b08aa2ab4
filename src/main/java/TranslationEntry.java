/**
 * Content item pairing an id string with an array of Translation values.
 */
public class TranslationEntry implements ContentItem{

    public String id;
    public Translation[] translation;
}
