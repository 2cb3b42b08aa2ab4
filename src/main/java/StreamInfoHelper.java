/*
 * Stream helpers: they find the playlist in playback on the active disc, write a player setting
 * through PlayerBridge, and collect language codes or blueprint ids from stream entries. Null
 * arrays and null entries are tolerated.
 */
import java.util.ArrayList;

public class StreamInfoHelper {


    protected Playlist2 getCurrentPlaylist() {
        return Project.getInstance().getActiveDisc().getPLByID(PlayerController.getInstance().getPlaylistInPlayback2());
    }


    /**
     * The present flag becomes 1 or 0 as the middle argument to setPSR.
     */
    protected void applyPlaybackSetting(boolean present, int setting, int value) {
        ((PlayerBridge) PlayerRegisters.getInstance()).setPSR(setting, present ? 1 : 0, value);
    }


    protected String getLanguageCode(StreamEntry stream) {
        if (stream != null && stream.getLangInfo() != null) {
            return stream.getLangInfo().getLanguageCodeString();
        }
        return null;
    }


    /**
     * Duplicates are dropped in first-seen order, so eng, jpn, eng gives [eng, jpn]; a null array
     * gives an empty result.
     */
    protected String[] getLanguageCodes(StreamEntry streams[]) {
        ArrayList codes = new ArrayList();

        if (streams != null) {
            for (int j = 0; j < streams.length; j++) {
                if (streams[j] != null && streams[j].getLangInfo() != null &&
                    !codes.contains(streams[j].getLangInfo().getLanguageCodeString())) {
                    codes.add(streams[j].getLangInfo().getLanguageCodeString());
                }
            }
        }
        String codeArray[] = new String[codes.size()];
        codes.toArray(codeArray);
        return codeArray;
    }


    /**
     * The result matches the input length, and a null entry leaves 0 at its index.
     */
    public int[] getBlueprintIds(StreamEntry streams[]) {
        int ids[];
        if (streams != null) {
            ids = new int[streams.length];
            for (int a = 0; a < streams.length; a++) {
                if (streams[a] != null) {
                    ids[a] = streams[a].getBluPrintID();
                }
            }
        } else ids = new int[0];
        return ids;
    }

}
