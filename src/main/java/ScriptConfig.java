/**
 * Settings of the screenplay shown beside the film in the script menu. The file names are relative
 * to the resource path and start with the three-letter code of the menu language, e.g.
 * "Script/eng_script.txt":
 * <ul>
 * <li>scriptFile: first line the film length in seconds; then the lines of the title page; then
 * each page, begun by a line "#seconds" giving the film time at which the page starts, and one line
 * per script line written "[indent align]text" (see CharWidthTable.createLabel);</li>
 * <li>speedCodesFile: first line the number of pages; then one line per page whose first
 * tab-separated field is the page height in pixels (29 per line);</li>
 * <li>speedListFile: lines "seconds speed", the script speed from that film time on;</li>
 * <li>codeFontsFile and codeSpacesFile: lines "value&lt;TAB&gt;character", the glyph code and the
 * width of each character of the script font.</li>
 * </ul>
 */
public class ScriptConfig {
    public static String scriptFontName = "script_font";
    public static String filePrefix;
    public static String scriptFile;
    public static String speedListFile;
    public static String speedCodesFile;
    public static String codeFontsFile;
    public static String codeSpacesFile;
    /** Number of pages, read from the first line of speedCodesFile. */
    public static int currentMode = 0;
    /** Film length in seconds, read from the first line of scriptFile. */
    public static float frameDuration = 0;

    static {
        // Sets the English file names before any language is chosen.
        selectFilePrefix("eng");
    }

    /**
     * Chooses the script files of the given menu language.
     */
    public static void selectFilePrefix(String languageCode) {
        // The code is not checked. For example, "fra" gives "Script/fra_script.txt". The fields
        // are static, so this switches every reader.
        filePrefix = languageCode;
        scriptFile = "Script/" + languageCode + "_script.txt";
        speedListFile = "Script/" + languageCode + "_speed.txt";
        speedCodesFile = "Script/" + languageCode + "_pages.txt";
        codeFontsFile = "Script/" + languageCode + "_codes.txt";
        codeSpacesFile = "Script/" + languageCode + "_widths.txt";
    }
}
