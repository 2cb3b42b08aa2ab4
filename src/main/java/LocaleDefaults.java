/**
 * Default constants for locale.
 */
public class LocaleDefaults {

    /**
     * Two-letter country code string, used as-is with no checks here.
     */
    public static final String DEFAULT_COUNTRY = "US";

    public static final String DEFAULT_VARIANT = "DEFAULT";

    public static final String DEFAULT_CITY = "CAIRO";

}
