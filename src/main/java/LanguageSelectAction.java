/**
 * Behavior that, when executed, first pushes stream settings taken from player registers and then
 * loads the string table for the current menu language. applyStreamSettings sets the menu language
 * from register 54 and posts notifications for the default feature playlist's audio and subtitle
 * streams. findAudioStream and findSubtitleStream turn registers 55 and 56 into stream entries of
 * that playlist. Register 57 decides which subtitle notification is sent.
 */
public class LanguageSelectAction
        extends Behavior
{
    public LanguageSelectAction()
    {
        super();
    }

    public boolean execute(Event event)
    {
        // Runs before the menu language is read below. Its own failures are caught and printed, so
        // the string table load still goes ahead.
        applyStreamSettings();
        LanguageInfo curMenu = LanguageInfo.getCurrentDisplayMenuLanguage();
        // With no language, or a language without a string table file name, the menu language is
        // initialized instead of loading a table.
        if (curMenu == null || curMenu.StringTableFileName == null)
        {
            LanguageInfo.initializeMenuLang();
        }
        else
        {
            ScriptConfig.selectFilePrefix(curMenu.getLanguageString());
            String subDir = "";
            if (ProjectController.getInstance().isActive())
            {
                subDir = "Project/strings/";
            }
            // Example: with an active project the path is resource path + "Project/strings/" +
            // file name; otherwise it is resource path + file name.
            String path = ProjectSettings.getInstance().GetResourcePath() + subDir + curMenu.StringTableFileName;
            StringTable.getInstance().load(curMenu.getLanguageString(), path);
        }
        // Both branches report success.
        return successResult;

    }


    /***
     * Sets the menu language from the player registers and posts
     * the default audio and subtitle streams of the default feature playlist
     *
     */
    public static void applyStreamSettings()
    {
        try
        {
            // Set first, so a later failure in the stream lookup still leaves the menu language
            // updated.
            LanguageInfo.setCurrentMenuLanguage((int) PlayerRegisters.getGpr(54));
            Container2 disc = Project.getInstance().getActiveDisc();
            Playlist2 defaultFeaturePl = disc.getDefaultFeaturePL();
            FeatureProfile defaultFp = defaultFeaturePl.getStreamSettings();
            StreamInfo2 p = findAudioStream(defaultFeaturePl, defaultFp);
            NotificationController.getInstance().send(
                    2003,
                    p);
            // Register 57 equal to 1 sends 2004; any other value sends 2005.
            postStreamEvent(findSubtitleStream(defaultFeaturePl, defaultFp), PlayerRegisters.getGpr(57) == 1);
        }
        catch (Exception x)
        {
            // Any failure, such as a null disc or playlist, skips the remaining sends. If it
            // happens after the audio send, no subtitle notification goes out.
            x.printStackTrace();
        }
    }


    private static void postStreamEvent(StreamInfo2 p, boolean enable)
    {
        if (enable)
        {
            NotificationController.getInstance().send(
                    2004
                    ,
                    p);
        }
        else
        {
            NotificationController.getInstance().send(
                    2005,
                    p);
        }
    }

    private static StreamInfo2 findAudioStream(Playlist2 playlist, FeatureProfile defaultFp)
    {
        // The register value is offset by one: 0 looks up blueprint ID 1, and 2 looks up ID 3.
        long targetAudioStream = PlayerRegisters.getGpr(55) + 1;

        StreamEntry st = playlist.getAudioStreamByBluprintID(new Long(targetAudioStream).intValue());
        if (st == null)
        {
            // A missing entry yields null, which applyStreamSettings still posts as the
            // notification payload.
            return null;
        }
        String streamInfoId = st.StreamInfo_ID;

        // Pairs the default feature profile's ID with the entry's stream info ID.
        return new StreamInfo2(defaultFp.ID, streamInfoId);
    }

    private static StreamInfo2 findSubtitleStream(Playlist2 playlist, FeatureProfile defaultFp)
    {
        // Same +1 offset as the audio lookup, read from register 56.
        long targetSubtitleStream = PlayerRegisters.getGpr(56) + 1;

        StreamEntry st = playlist.getSubtitleStreamByBluprintID(new Long(targetSubtitleStream).intValue());

        if (st == null)
        {
            return null;
        }

        String streamInfoId = st.StreamInfo_ID;

        return new StreamInfo2(defaultFp.ID, streamInfoId);
    }



}
