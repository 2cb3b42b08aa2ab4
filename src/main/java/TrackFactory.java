/*
 * Chooses playlist handlers and finds disc assets. handlerFor first consults the name-keyed cache
 * filled by registerHandler. It then picks a handler from the project's Studio and Type values
 * and, in one branch, the player region code. findAsset scans the active disc's asset list through
 * indexOfAsset, which prefers an asset matching type, qualifier and language together. A separate
 * static current handler is set by initHandler for Studio 4 only while it is still null, and
 * setCurrentHandler can replace it at any time.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrackFactory {
   private static Map assetCache;
   private static SequenceBase currentHandler = null;

   static Class episodePlaylistClass;

   public static SequenceBase handlerFor(Playlist2 playlist) {
      if (assetCache != null) {
         // The cache is keyed by playlist Name, and a cached entry takes precedence over every
         // rule below.
         SequenceBase cached = (SequenceBase)assetCache.get(playlist.Name);
         if (cached != null) {
            return cached;
         }
      }

      // For Studio 4 with Type 1, only EpisodePlaylist instances or VirtualPlaylists of
      // EpisodePlaylists get a handler, chosen by region code; a null playlist gets none.
      if (Project.getInstance().Studio == 4) {
         if (Project.getInstance().Type == 1) {
            if (playlist != null) {
               if (!(playlist instanceof EpisodePlaylist)) {
                  if (!(playlist instanceof VirtualPlaylist)) {
                     return null;
                  }

                  // A VirtualPlaylist qualifies only if its playlist type is exactly the
                  // EpisodePlaylist class, which is resolved by name once and then kept in
                  // episodePlaylistClass.
                  Class plsType = ((VirtualPlaylist)playlist).getPlsType();
                  Class episodeClass = episodePlaylistClass;
                  if (episodeClass == null) {
                     try {
                        episodeClass = Class.forName("EpisodePlaylist");
                     } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                     }

                     episodePlaylistClass = episodeClass;
                  }

                  if (plsType != episodeClass) {
                     return null;
                  }
               }

               // Region code 1 gets FallbackHandler; any other region code gets PlaylistPolicy.
               if (PlayerRegisters.getRegionCode() != 1) {
                  return PlaylistPolicy.getInstance();
               }

               return FallbackHandler.getInstance();
            }
         } else if (playlist instanceof Playlist) {
            return FbiWarningPlaylist.getSharedInstance();
         }
      } else if (Project.getInstance().Studio == 0 && playlist instanceof Playlist) {
         return SequenceBase.getInstance();
      }

      return null;
   }

   public static Playlist2 findAsset(String assetType, int language, int qualifier) {
      ArrayList assets = Project.getInstance().getActiveDisc().getAssets();
      int index = indexOfAsset(assets, assetType, language, qualifier);
      // A -1 result from indexOfAsset fails this check and yields null.
      if (index >= 0 && index < assets.size()) {
         return (Playlist2)assets.get(index);
      } else {
         return null;
      }
   }

   public static Playlist2 getPlaylist(String assetType, int language, int qualifier) {
      return findAsset(assetType, language, qualifier);
   }

   public static int indexOfAsset(ArrayList assets, String assetType, int language, int qualifier) {
      // A value of -1 for language or qualifier matches any asset; only assets whose asset type
      // equals assetType are considered.
      int qualifierMatch = -1;
      int languageMatch = -1;
      if (assets != null) {
         for(int index = 0; index < assets.size(); ++index) {
            Playlist2 asset = (Playlist2) assets.get(index) != null ? (Playlist2)assets.get(index) : null;
            if (asset != null && assetType != null && assetType.equals(asset.getAssetType())) {
               if (qualifier == -1 || qualifier == asset.getQualifier()) {
                  qualifierMatch = index;
               }

               // The asset's language code is converted with LangCodeToHex before being compared
               // with the requested language.
               if (language == -1 || language == LanguageRegistry.LangCodeToHex(asset.getLanguage())) {
                  // An asset matching both the qualifier and the language is returned at once.
                  if (qualifierMatch == index) {
                     return index;
                  }

                  languageMatch = index;
               }
            }
         }

         // With no qualifier match, the method falls back to the last language-only match, or
         // returns -1 when there is none.
         if (qualifierMatch == -1) {
            return languageMatch != -1 ? languageMatch : qualifierMatch;
         }
      }

      // Otherwise the last qualifier match wins even without a language match. For example, assets
      // [qualifier-only, language-only] give 0, while a third asset matching both would have been
      // returned at once.
      return qualifierMatch;
   }

   public static String getErrorName201() {
      // Both error lookups accept any language and differ only in qualifier, 201 here and 200
      // below.
      Playlist2 asset = findAsset("ERROR", -1, 201);
      return asset == null ? null : asset.Name;
   }

   public static String getErrorName200() {
      Playlist2 asset = findAsset("ERROR", -1, 200);
      return asset == null ? null : asset.Name;
   }

   public static void initHandler(int studio, int type) {
      // Only a call with studio 4 while no handler is set has any effect: type 1 selects
      // FoxEpisodicMenu, and every other type selects TopMenuAssetsScreen.
      if (currentHandler == null && studio == 4) {
         if (type == 1) {
            currentHandler = FoxEpisodicMenu.getInstance();
         } else {
            currentHandler = TopMenuAssetsScreen.getInstance();
         }
      }

   }

   public static void create(int studio, int type) {
      initHandler(studio, type);
   }

   public static void setCurrentHandler(SequenceBase handler) {
      currentHandler = handler;
   }

   public static SequenceBase getCurrentHandler() {
      return currentHandler;
   }

   public static void registerHandler(String name, SequenceBase handler) {
      // The map is created on first registration; registering the same name again replaces the
      // earlier handler.
      if (assetCache == null) {
         assetCache = new HashMap();
      }

      assetCache.put(name, handler);
   }
}
