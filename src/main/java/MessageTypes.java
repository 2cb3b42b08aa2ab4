/**
 * String constants naming message types, each value identical to its field name, so comparing a
 * type with a literal such as "ERROR" or with the constant gives the same result. The class
 * carries only these static finals and holds no state or behavior.
 */
public class MessageTypes
{
	public static final String AGE_WARNING = "AGE_WARNING";
	public static final String MPAA_WARNING = "MPAA_WARNING";
	public static final String ERROR = "ERROR";
	public static final String DISCLAIMER = "DISCLAIMER";
	public static final String COPYRIGHT = "COPYRIGHT";
	public static final String FBI = "FBI";
	public static final String INTERPOL = "INTERPOL";
	public static final String CREDITS = "CREDITS";
	public static final String STATUTORY_DECLARATION = "STATUTORY_DECLARATION";
	public static final String RIGHTS_WARNING = "RIGHTS_WARNING";
	public static final String CENSOR_CERTIFICATE = "CENSOR_CERTIFICATE";
	public static final String LOGO = "LOGO";
	public static final String LOGO_REAL = "LOGO_REAL";
	public static final String TRAILER_WARNING = "TRAILER_WARNING";
	public static final String FORCED_TRAILER = "FORCED_TRAILER";
	public static final String FW_UPDATE = "FW_UPDATE";
}
