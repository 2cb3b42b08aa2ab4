/**
 * Static reads and writes of player registers go through a shared RegisterAccessor, which the
 * PlayerRegisters constructor sets. The single instance is made when the class loads, and it is a
 * PlayerBridge when a project is active. A read returns -1 when no accessor exists or the accessor
 * throws IllegalArgumentException; that exception is printed. getPsr masks each value by its
 * index, so indexes without a mask read as 0. The other getters take bit fields from the masked
 * values, such as bit 30 of register 14 for secondary audio. getRegionCode falls back to the
 * project's region, then to 1, when a value lies outside 1 to 4.
 */
public class PlayerRegisters
{
	protected static PlayerRegisters instance = getInstance();

	protected static RegisterAccessor registers;

	public static final long[] masks = new long[32];
	static {
		masks[1] = 0x000000ff;
		masks[2] = 0xcfff0fff;
		masks[3] = 0x000000ff;
		masks[4] = 0x0000ffff;
		masks[5] = 0x0000ffff;
		masks[6] = 0x0000ffff;
		masks[7] = 0x0000ffff;
		masks[8] = 0xffffffff;
		masks[12] = 0x000000ff;
		masks[13] = 0x000000ff;
		masks[14] = 0xcf00ffff;
		masks[15] = 0x0000ffff;
		masks[16] = 0x00ffffff;
		masks[17] = 0x00ffffff;
		masks[18] = 0x00ffffff;
		masks[19] = 0x0000ffff;
		masks[20] = 0x000000ff;
		masks[29] = 0x00000003;
		masks[30] = 0x0001f0f8;
		masks[31] = 0x000fffff;
	}

	public PlayerRegisters()
	{
		registers = RegisterAccessor.getInstance();
	}
	
	public static PlayerRegisters getBridge()
	{
		return getInstance();
	}

	public static PlayerRegisters getInstance()
	{
		if (instance == null)
		{
			if(ProjectController.getInstance().isActive()) {
				instance = new PlayerBridge();	
			}
			else {
				instance = new PlayerRegisters();
			}
		}
		return instance;
	}

	public static long getGpr(int reg)
	{
		long value = -1;
		try {
			if(registers!=null) {
				value = registers.getGPR(reg);
			}
		}catch (java.lang.IllegalArgumentException e) {System.out.println(e.toString());}
		return value;
	}

	public static void setGpr(int reg, long value)
	{
		try {
			if(registers!=null) {
				registers.setGPR(reg,(int)value);
			}
		}catch (java.lang.IllegalArgumentException e) {System.out.println(e.toString());}
	}


	public static long getPsr(int reg)
	{
		long value = -1;
		try {
			if(registers!=null) {
				value =  registers.getPSR(reg);
				if(reg<masks.length)
					value &= masks[reg];
			}
		}catch (java.lang.IllegalArgumentException e) {System.out.println(e.toString());}
		return value;
	}

	public static int getAudioStreamNumber()
	{
		return (int)getPsr(1);
	}


	public static int getParentalCountry() {
		return (int)getPsr(8);
	}


	public static int getSubpictureStream()	{
		return (int)(getPsr(2)&0x00000fff);
	}

	public static int getSubpictureFlags() {
		return (int)(getPsr(2)&0x0FFF0000);
	}

	public static boolean isPipSubtitleValid() {
		Log.debug("getValid_PIP_PG_Subtitles");
		long value = (getPsr(2)&0x40000000);
		Log.debug("value = "+(value==0x40000000));
		return value==0x40000000 ? true:false;
	}

	public static boolean getPipSubtitleSetting() {
		return isPipSubtitleValid();
	}

	public static boolean isSubtitleEnabled()
	{
		return (getPsr(2)&~0x7fffffffL)==0x80000000;
	}

	public static boolean isSecondaryAudioFlag()
	{
		return (getPsr(14)&~0x7fffffffL)==0x80000000;
	}

	public static boolean isSecondaryAudioOn()
	{
		Log.debug("IsSecondaryAudioOn");
		long value = (getPsr(14)&0x40000000);	// bit 30.
		Log.debug("value = "+(value==0x40000000));
		return value==0x40000000 ? true : false;
	}

	public static int getSecondaryAudioGroup()
	{
		return (int)(getPsr(14)&0x0000ff00);
	}

	public static int getSecondaryAudioStream()
	{
		Log.debug("getSecondaryAudioStream");
		long value = (getPsr(14)&0x000000ff);
		Log.debug("value = "+value);
		return (int)value;
	}

	public static int getChapter(boolean zeroIndexed) {
		int chapter = (int)getPsr(5);
		chapter = zeroIndexed ? (chapter-1) : chapter;
		return chapter;
	}

	public static int getProfileLevel()
	{
		return (int)((getPsr(31)>>16)&0x0F); // bits 16-19
	}

	public static int getTitleNumber()
	{
		return (int)getPsr(4);

	}

	public static int getParentalLevel() {
		return (int)getPsr(13);
	}


	public static int getCountryCode() {
		return (int)getPsr(19);
	}

	public static int getCapabilityFlags() {
		return (int)(getPsr(31)&0x0000FFFF);
	}

	public static int getRegionCode() {
		int playerRegister = (int)getPsr(20);

		if(playerRegister<=0 || playerRegister>4) {
			playerRegister = Project.getInstance().getRegionCodeToCheckFor();
			if(playerRegister<=0 || playerRegister>4) {
				playerRegister = 1;
			}
		}

		return playerRegister;
	}

	public static int getIsoCountry() {
		return getRegionCode();
	}

	public static int getBonusFlags(boolean usePrimary) {
		return getMenuLanguage(usePrimary);
	}

	public static int getAudioLanguage(boolean usePrimary) {
		int lang = (int)getPsr(16);
		return usePrimary ? LanguageRegistry.GetPrimaryLangCode(lang) : lang;
	}

	public static int getSubtitleLanguage(boolean usePrimary) {
		int lang = (int)getPsr(17);
		return usePrimary ? LanguageRegistry.GetPrimaryLangCode(lang) : lang;
	}

	public static int getMenuLanguage(boolean usePrimary) {
		int lang = (int)getPsr(18);
		return usePrimary ? LanguageRegistry.GetPrimaryLangCode(lang) : lang;
	}

	public static boolean supportsBasicProfile() {
		return getProfileLevel() >= 1 ? true : false;
	}

	public static boolean supportsFullProfile() {
		return getProfileLevel() >= 3 ? true : false;
	}
}
