/**
 * Looks up the text of a string id in the current language.
 */
public interface Localizer {
    /**
     * Answers in whatever language is current at the time of the call.
     */
    public String getString(String stringId);
}
