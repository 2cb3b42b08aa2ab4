public class Startup
{
    /**
     * Used when config entry 1 is missing or blank.
     */
    public static String defaultTimecode = "00:59:58:00";

    /**
     * Loads the application parameters from GenConfig and initializes
     * the event, subtitle and track setup.
     */
    public static void init()
    {
        // Load general parameters
        GenConfig.load();
        String timeCode = GenConfig.get(1);

        // A blank or missing value keeps the built-in default rather than clearing it.
        if (timeCode != null && !timeCode.trim().equals(""))
        {
            defaultTimecode = timeCode;
        }

        // Event handlers are only set up for profile level 1 and above
        boolean isBdjDisc = false;
        // Profile level 0 skips event handler setup entirely. Subtitle and track setup below still
        // run.
        if (PlayerRegisters.getProfileLevel() >= 1)
        {
            isBdjDisc = true;
        }
        if (isBdjDisc)
        {
        	// Don't load event handlers for JapaneseFeatures
			if ((LanguageRegistry.LANG_JAPANESE != ScriptMenuBuilder.language) && (Project.getInstance().Version != 2) )
			{
                EventInitializer.init();
            }
        }

        // Subtitle and track setup always run, after event handlers, regardless of profile level.
        GroupSetup.init();
        TrackSetup.init();
    }

}
