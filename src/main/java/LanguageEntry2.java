/**
 * Holds a language entry as public fields: ID, region, language codes and player regions. The
 * first code acts as the primary one, and entries compare by ID alone.
 */
public class LanguageEntry2 implements ContentItem {

    public String ID;
    public String Region;
    public String[] LanguageCodes;
    public int[] PlayerRegions;

    public String getLangRegion() {
        return Region;
    }

    public int getLanguageCode() {
        // Uses only the first code; a null or empty LanguageCodes array throws here and in
        // getLanguageCodeString.
        return LanguageRegistry.LangCodeToHex(LanguageCodes[0]);
    }

    /**
     * Linear, case-sensitive exact match; a null code or a null array returns false.
     */
    public boolean ContainsLanguageCode(String code) {
        if (code == null || LanguageCodes == null) {
            return false;
        } else {

            for (int i = 0; i < LanguageCodes.length; i++) {
                if (code.equals(LanguageCodes[i])) {
                    return true;
                }
            }

            return false;
        }
    }

    public String getLanguageCodeString() {
        return LanguageCodes[0];
    }

    /**
     * Equality is by ID only; a non-LanguageEntry2 argument throws ClassCastException, and two
     * null IDs are never equal. hashCode follows the ID to match.
     */
    public boolean equals(Object o) {
        LanguageEntry2 other = (LanguageEntry2) o;

        if (other != null && ID != null) {

            if (ID.equals(other.ID)) {
                return true;
            }
        }

        return false;
    }

    public int hashCode() {
        return ID == null ? 0 : ID.hashCode();
    }

}
