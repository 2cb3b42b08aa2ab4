/**
 * Lazily created single provider that picks a subtitle stream, first by the audio content type
 * key, then falling back to the "DIALOGUE" key.
 */
public class DialogueSubtitleProvider extends SubtitleEventHandler {
   static DialogueSubtitleProvider instance;

   static SubtitleEventHandler getInstance() {
      if (instance == null) {
         instance = new DialogueSubtitleProvider();
      }

      return instance;
   }

   public String chooseSubtitleStream() {
      String key = this.chooseAudioContentType();
      // Returns null only if neither the chosen key nor the "DIALOGUE" key matches a subtitle
      // stream.
      String id = StreamMatcher.findStreamId(profile.getSubtitles(), LanguageRegistry.LANG_JAPANESE, -1L, key);
      return id == null ? StreamMatcher.findStreamId(profile.getSubtitles(), LanguageRegistry.LANG_JAPANESE, -1L, "DIALOGUE") : id;
   }
}
