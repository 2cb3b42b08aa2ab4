import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * The project's settings: the feature playlist last played with its resume position, and the
 * stream settings of the default feature. Project.LoadSettings creates it once the active disc is
 * known.
 */
public class ProjectResumeSettings extends BaseProjectSettings {

    public static final String PRIMARY_FILE = "SETTING1.TXT";
    public static final String SECONDARY_FILE = "SETTING2.TXT";
    public static final String TYPE_FILE = "SETTYPE.TXT";

    public ProjectResumeSettings(Project project) {
        super(project, PRIMARY_FILE, SECONDARY_FILE, TYPE_FILE);
    }

    /**
     * Line 1 the feature playlist name, line 2 its state, line 3 the stream settings. The
     * position of a feature that is playing is taken first.
     */
    protected void writeSettings(BufferedWriter pBufWriter) {
        try {
            String featureName = Playlist.getCurrentFeaturePLID();
            Playlist2 feature = discContext.getActiveDisc().GetPL(featureName);
            // Only the feature actually playing is saved now; otherwise the state saved earlier is
            // written.
            if (feature != null && feature == discContext.getActiveDisc().getActualPL()) {
                feature.SaveState();
            }
            // String.valueOf writes "null" when there is no feature name.
            pBufWriter.write(String.valueOf(featureName));
            pBufWriter.newLine();
            if (feature != null) {
                feature.SaveSettingsToFile(pBufWriter);
            }
            // A line break after every slot, even an empty one, keeps the three lines in their
            // places.
            pBufWriter.newLine();
            if (defaultFeatureProfile != null) {
                defaultFeatureProfile.getSettingsState().save(pBufWriter);
            }
            pBufWriter.newLine();
        } catch (IOException e) {
            Log.error("ProjectResumeSettings.writeSettings: " + e);
        }
    }

    protected void readSettings(BufferedReader pBufReader) {
        try {
            lastFeatureName = pBufReader.readLine();
            String state = pBufReader.readLine();
            String streams = pBufReader.readLine();
            Playlist2 feature = getLastFeature();
            // A blank state line leaves the resume position and SavedPlName untouched.
            if (feature != null && state != null && state.trim().length() > 0) {
                feature.LoadSettings(state);
                Playlist2.SetSavedPl(lastFeatureName);
            }
            // A blank or missing line leaves the stream settings as they are.
            if (defaultFeatureProfile != null && streams != null && streams.trim().length() > 0) {
                defaultFeatureProfile.getSettingsState().load(streams);
            }
        } catch (IOException e) {
            Log.error("ProjectResumeSettings.readSettings: " + e);
        }
    }

    public void setPlayerFlag(boolean flag) {
        enabledFlag = Boolean.valueOf(flag);
    }

    /**
     * Clearing the flag drops a pending disc jump: the type file goes back to normal settings in
     * the slot written last.
     */
    public void setDiscFlag(boolean flag) {
        if (!flag && currentType == TYPE_TWO) {
            // The slot that is not currentFileName, the one holding the last write.
            String lastFileName = primaryFileName.equals(currentFileName) ? secondaryFileName : primaryFileName;
            writeSettingType(TYPE_THREE, lastFileName);
        }
    }
}
