/**
 * Log text for the error codes of the trailer downloads and clips.
 */
public class ErrorText
{
	public static String describe(int code)
	{
		switch (code)
		{
			case 2:
				return "Temporary file could not be created";
			case 3:
				return "Download failed";
			case 6:
				return "Clip could not be enabled";
			// Codes without their own text still show the number: "Unknown error 5".
			default:
				return "Unknown error " + code;
		}
	}

	public static String getMessage(int code)
	{
		return describe(code);
	}

	public static String getText(int code)
	{
		return describe(code);
	}
}
