/*
 * Static language and region registry. It packs three-letter language codes into ints, one byte
 * per character, and unpacks them again. It also maps packed codes to the first code of the
 * LanguageInfos entry that lists them. ID lookups for language entries and regions go through hash
 * tables built on first use from the public arrays LanguageInfos and Regions. Those arrays must be
 * assigned before the first lookup, and the tables are not rebuilt if the arrays change later.
 */
import java.util.HashMap;

public class LanguageRegistry
  implements ContentItem
{
  private static LanguageRegistry mInstance = null;
  
  /**
   * Set only after the table is filled; GetLanguageInfo checks it so the table is built once.
   */
  private static boolean LangInfos_Table_init_flag = false;
  
  private static HashMap LangInfos_Table = null;
  
  /**
   * REGION_NONE and LANG_NONE are negative, while a packed three-letter code of one-byte
   * characters is at most 0xFFFFFF and so always positive.
   */
  public static final long REGION_NONE = -1;
  
  public static LanguageEntry2[] LanguageInfos = null;
  
  public static IdentifiedCode[] Regions = null;
  
  private static boolean Regions_Table_init_flag = false;
  
  private static HashMap Regions_Table = null;
  
  public static final int LANG_NONE = -1;
  public static final String LANGSTR_ARABIC = "ara";
  /**
   * Computed during class initialization through LangCodeToHex; the suffixed constants pack
   * further three-letter codes listed under the same language name.
   */
  public static final int LANG_ARABIC = LangCodeToHex("ara");
  public static final int LANG_ARABIC_02 = LangCodeToHex("jrb");
  public static final String LANGSTR_BIHARI = "bih";
  public static final int LANG_BIHARI = LangCodeToHex("bih");
  public static final String LANGSTR_BULGARIAN = "bul";
  public static final int LANG_BULGARIAN = LangCodeToHex("bul");
  public static final int LANG_BULGARIAN_02 = LangCodeToHex("chu");
  public static final String LANGSTR_CHINESE = "zho";
  public static final int LANG_CHINESE = LangCodeToHex("zho");
  public static final String LANGSTR_CATALAN = "cat";
  public static final int LANG_CATALAN = LangCodeToHex("cat");
  public static final String LANGSTR_CROATIAN = "hrv";
  public static final int LANG_CROATIAN = LangCodeToHex("hrv");
  public static final String LANGSTR_CZECH = "ces";
  public static final int LANG_CZECH = LangCodeToHex("ces");
  public static final String LANGSTR_DANISH = "dan";
  public static final int LANG_DANISH = LangCodeToHex("dan");
  public static final String LANGSTR_DUTCH = "nld";
  public static final int LANG_DUTCH = LangCodeToHex("nld");
  public static final int LANG_DUTCH_02 = LangCodeToHex("dum");
  public static final String LANGSTR_ENGLISH = "eng";
  public static final int LANG_ENGLISH = LangCodeToHex("eng");
  public static final int LANG_ENGLISH_02 = LangCodeToHex("cpe");
  public static final int LANG_ENGLISH_03 = LangCodeToHex("enm");
  public static final int LANG_ENGLISH_04 = LangCodeToHex("ang");
  public static final String LANGSTR_FINNISH = "fin";
  public static final int LANG_FINNISH = LangCodeToHex("fin");
  public static final String LANGSTR_FRENCH = "fra";
  public static final int LANG_FRENCH = LangCodeToHex("fra");
  public static final int LANG_FRENCH_02 = LangCodeToHex("cpf");
  public static final int LANG_FRENCH_03 = LangCodeToHex("frm");
  public static final int LANG_FRENCH_04 = LangCodeToHex("fro");
  public static final String LANGSTR_GERMAN = "deu";
  public static final int LANG_GERMAN = LangCodeToHex("deu");
  public static final int LANG_GERMAN_02 = LangCodeToHex("nds");
  public static final int LANG_GERMAN_03 = LangCodeToHex("gmh");
  public static final int LANG_GERMAN_04 = LangCodeToHex("goh");
  public static final int LANG_GERMAN_05 = LangCodeToHex("gem");
  public static final int LANG_GERMAN_06 = LangCodeToHex("gsw");
  public static final String LANGSTR_GREEK = "ell";
  public static final int LANG_GREEK = LangCodeToHex("ell");
  public static final int LANG_GREEK_02 = LangCodeToHex("grc");
  public static final String LANGSTR_HEBREW = "heb";
  public static final int LANG_HEBREW = LangCodeToHex("heb");
  public static final String LANGSTR_HINDI = "hin";
  public static final int LANG_HINDI = LangCodeToHex("hin");
  public static final String LANGSTR_HUNGARIAN = "hun";
  public static final int LANG_HUNGARIAN = LangCodeToHex("hun");
  public static final String LANGSTR_ICELANDIC = "isl";
  public static final int LANG_ICELANDIC = LangCodeToHex("isl");
  public static final String LANGSTR_ITALIAN = "ita";
  public static final int LANG_ITALIAN = LangCodeToHex("ita");
  public static final String LANGSTR_JAPANESE = "jpn";
  public static final int LANG_JAPANESE = LangCodeToHex("jpn");
  public static final String LANGSTR_KOREAN = "kor";
  public static final int LANG_KOREAN = LangCodeToHex("kor");
  public static final String LANGSTR_NORWEGIAN = "nor";
  public static final int LANG_NORWEGIAN = LangCodeToHex("nor");
  public static final int LANG_NORWEGIAN_02 = LangCodeToHex("nob");
  public static final int LANG_NORWEGIAN_03 = LangCodeToHex("nno");
  public static final String LANGSTR_POLISH = "pol";
  public static final int LANG_POLISH = LangCodeToHex("pol");
  public static final String LANGSTR_PORTUGUESE = "por";
  public static final int LANG_PORTUGUESE = LangCodeToHex("por");
  public static final int LANG_PORTUGUESE_02 = LangCodeToHex("cpp");
  public static final int LANG_PORTUGUESE_03 = LangCodeToHex("ptg");
  public static final int LANG_PORTUGUESE_04 = LangCodeToHex("ptb");
  public static final String LANGSTR_ROMANIAN = "ron";
  public static final int LANG_ROMANIAN = LangCodeToHex("ron");
  public static final int LANG_ROMANIAN_02 = LangCodeToHex("rup");
  public static final String LANGSTR_RUSSIAN = "rus";
  public static final int LANG_RUSSIAN = LangCodeToHex("rus");
  public static final String LANGSTR_SANSKRIT = "san";
  public static final int LANG_SANSKRIT = LangCodeToHex("san");
  public static final String LANGSTR_SERBIAN = "srp";
  public static final int LANG_SERBIAN = LangCodeToHex("srp");
  public static final String LANGSTR_SLOVAK = "slk";
  public static final int LANG_SLOVAK = LangCodeToHex("slk");
  public static final String LANGSTR_SLOVENIAN = "slv";
  public static final int LANG_SLOVENIAN = LangCodeToHex("slv");
  public static final String LANGSTR_SPANISH = "spa";
  public static final int LANG_SPANISH = LangCodeToHex("spa");
  public static final int LANG_SPANISH_02 = LangCodeToHex("esp");
  
  public static final String LANGSTR_SWEDISH = "swe";

  public static final int LANG_SWEDISH = LangCodeToHex("swe");

  public static final String LANGSTR_THAI = "tha";
  public static final int LANG_THAI = LangCodeToHex("tha");

  public static final String LANGSTR_TURKISH = "tur";
  public static final int LANG_TURKISH = LangCodeToHex("tur");
  public static final int LANG_TURKISH_02 = LangCodeToHex("crh");
  public static final int LANG_TURKISH_03 = LangCodeToHex("ota");

  /**
   * Creates the instance on the first call and returns that same instance afterwards.
   */
  public static LanguageRegistry getInstance()
  {
    if (mInstance == null)
    {
      mInstance = new LanguageRegistry();
    }
    
    return mInstance;
  }

  // Packs the characters of a language code into an int, one byte per character.
  public static int LangCodeToHex(String pLangCode)
  {
    // Null or empty input packs to 0. Example: "eng" is 101, 110, 103, giving (101 * 256 + 110) *
    // 256 + 103 = 6647399, or 0x656E67. Codes of more than four one-byte characters overflow, and
    // only the last four survive.
    if ((pLangCode != null) && (pLangCode.length() > 0))
    {
      int ret = pLangCode.charAt(0);
      
      for (int i = 1; i < pLangCode.length(); i++) {
        ret = ret * 256 + pLangCode.charAt(i);
      }

      return ret;
    }
    
    return 0;
  }

  public static String HexToLangCode(int pLangCodeHex) {
    String ret = "";
    
    // Takes the low byte each round and prepends it, so 0x656E67 yields "g", then "ng", then
    // "eng". Zero and negative input give an empty string.
    while (pLangCodeHex > 0)
    {
      ret = new StringBuffer(String.valueOf((char)(pLangCodeHex & 0xFF))).append(ret).toString();

      pLangCodeHex >>= 8;
    }
    
    return ret;
  }
  

  public static int GetPrimaryLangCode(int pLangCodeHex) {
    String langCode = HexToLangCode(pLangCodeHex);

    // With no LanguageInfos, or input that unpacks to an empty string, or no entry listing the
    // code, the input is returned unchanged.
    if ((LanguageInfos != null) && (!langCode.equals("")))
    {

      for (int i = 0; i < LanguageInfos.length; i++)
      {
        if (LanguageInfos[i].LanguageCodes != null) {
          for (int j = 0; j < LanguageInfos[i].LanguageCodes.length; j++)
          {

            if ((LanguageInfos[i].LanguageCodes[j] != null) && (LanguageInfos[i].LanguageCodes[j].equals(langCode)))
            {
              // Any listed code maps to the packed first code of its entry, and a null first code
              // packs to 0. Entries are scanned in array order, and the first match wins.
              return LangCodeToHex(LanguageInfos[i].LanguageCodes[0]);
            }
          }
        }
      }
    }
    return pLangCodeHex;
  }
  

  public static LanguageEntry2 GetLanguageInfo(String pLangID) {
    // The table is built before the null check, so even a null ID triggers the build.
    if (!LangInfos_Table_init_flag)
      initLangInfosTable();
    if (pLangID == null) {
      return null;
    }
    // IDs are lowercased on both sides, so the lookup ignores case.
    return (LanguageEntry2)LangInfos_Table.get(pLangID.toLowerCase());
  }
  
  private static void initLangInfosTable()
  {
    LangInfos_Table = new HashMap();
    
    for (int i = 0; i < LanguageInfos.length; i++) {
      // A duplicate ID, after lowercasing, replaces the earlier entry in the table.
      LangInfos_Table.put(LanguageInfos[i].ID.toLowerCase(), LanguageInfos[i]);
    }
    LangInfos_Table_init_flag = true;
  }
  
  public static IdentifiedCode GetRegion(String pRegID)
  {
    if (!Regions_Table_init_flag) {
      initRegionsTable();
    }
    // Unlike language IDs, region IDs are matched exactly, case included.
    return (IdentifiedCode)Regions_Table.get(pRegID);
  }
  
  private static void initRegionsTable()
  {
    Regions_Table = new HashMap();
    
    for (int i = 0; i < Regions.length; i++) {
      // For duplicate region IDs, the later entry replaces the earlier one.
      Regions_Table.put(Regions[i].ID, Regions[i]);
    }
    Regions_Table_init_flag = true;
  }
}
