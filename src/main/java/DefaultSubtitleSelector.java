/**
 * Lazily created shared selector that acts when a playlist loads and a profile is set. It takes
 * the subtitle stream chosen in the active disc's default feature playlist and selects the profile
 * subtitle in the same language. If no profile subtitle matches, it posts a notification instead.
 */
public class DefaultSubtitleSelector extends IntMembership {

  static DefaultSubtitleSelector instance;

  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  static DefaultSubtitleSelector getInstance() {
    if (instance == null) {
      instance = new DefaultSubtitleSelector();
    }
    return instance;
  }

  protected void onPlaylistLoaded(Playlist2 pl) {
    // Does nothing until a profile is set; the pl argument is not used.
    if (profile == null) {
      return;
    }
    Playlist2 playlist = Project.getInstance().getActiveDisc().
        getDefaultFeaturePL();
    if (playlist != null) {
      FeatureProfile ss = playlist.getStreamSettings();
      if (ss != null) {
        ContentEntry con = findSubtitleStream(ss.getSubtitleStreamSetting());
        ContentEntry menuSub = null;

        if (con != null && con.getLangInfo() != null) {

          // Only an English stream qualified "SDH" asks for an SDH subtitle; any other stream
          // passes a null qualifier.
          if (SubtitleSelector.isOfLanguage(con, LanguageRegistry.LANG_ENGLISH) &&
              "SDH".equals(con.getQualifier())) {
            menuSub = SubtitleSelector.findPrimarySubtitle(profile.getSubtitles(),
                con.getLangInfo().ID, null, null, "SDH");
          }
          else {
            menuSub = SubtitleSelector.findPrimarySubtitle(profile.getSubtitles(),
                con.getLangInfo().ID, null, null, null);
          }
          if (menuSub != null) {
            selectStream(menuSub.getID(), true);
          }
          else {
            // With no match, notification 2006 carries the profile's ID and a null second field.
            notificationController.postNotification(2006,
                new StreamInfo2(profile.
                    getID(), null));
          }
        }
      }
    }

  }

  /**
   * The membership values are a single entry, 2000.
   */
  protected int[] getValues() {
    return new int[] {
        2000};
  }

}
