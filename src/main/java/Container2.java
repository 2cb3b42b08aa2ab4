/*
 * Holds a disc's playlist and title definitions, builds lookup tables from them on first use, and
 * tracks which playlist is playing. The public arrays are filled in from outside; InitPLTable,
 * which GetPL, Init and the default-feature getters run lazily, registers each playlist under its
 * Name, fills in missing default IDs and applies profile-based renames, while the title tables are
 * built the same lazy way. Playback starts through the ChangePL variants, which look a playlist up
 * by name and call Play. As an event listener it updates the current and actual playlist on event
 * 2000, starts the first-play playlist on 3016 and clears the current playlist on 2205. The
 * constructor adds a screen configuration listener unless the project controller is active, and
 * RemoveScreenConfigListner removes it under the same condition.
 */
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HScreenDevice;

public class Container2 implements EventListener, ContentItem {
   public String TopMenuPl_ID;
   public int Disc_ID;
   public String id;
   public String StartPl_ID;
   public String StartPl_ID_SPE_Japan = "";
   public String SizeSetterPl_ID;
   public boolean ResumeOnePLOnly = false;
   public String FirstPlayPl_ID;
   public String DefaultFeaturePl_ID;
   public String DefaultPlaylist_ID;
   public String ExtendedCutPl_ID;
   public String ParentalCardPl_ID;
   public String RegionCardPl_ID;
   /**
    * Any of these playlist arrays may be null and InitPLTable then skips it, but each element it
    * visits must be non-null because AddPL calls methods on it.
    */
   public Playlist2[] Playlists;
   public Playlist[] FeaturePLs;
   public EpisodePlaylist[] EpisodePLs;
   public CountedPlayAsset[] LimitedPLs;
   public RegisteredNotification[] SFPlaylists;
   public VirtualPlaylist[] VirtualPLs;
   public SecondaryFeaturePlaylist[] SecondaryFeaturePLs;
   public ExtendedPlaylist[] ExtendedPLs;
   /**
    * Null entries in Titles are skipped when the title tables are built.
    */
   public PlayTitle[] Titles;
   public PlaylistInfo[] BDJOs;
   /**
    * mCurrentPL is cleared on event 2205 while mLastPL keeps its value, which lets getCurrentPL
    * fall back to the last playlist.
    */
   private Playlist2 mCurrentPL;
   private Playlist2 mLastPL;
   /**
    * Title lookup tables: mTitlesTable maps title Name to title, titlesTable maps title number to
    * title, and mPlTitleTable maps playlist name to title number.
    */
   private HashMap mTitlesTable;
   private HashMap titlesTable;
   private HashMap mPlTitleTable;
   /**
    * Playlists that have a Descriptor or AssetType, in the order AddPL received them; a playlist
    * added twice appears twice.
    */
   protected ArrayList mAssets;
   /**
    * WaitOnHDResChange blocks while this is false; it starts true, so the wait returns at once
    * unless something clears it.
    */
   public boolean mResolutionChangedToHD = true;
   /**
    * Static, so it is shared by all instances and reassigned by each constructor.
    */
   private static PlayerController playback = null;
   public ScreenConfigListener aScreenConfigurationListener;
   /**
    * The playlist whose ID was last reported, which can be a child of a virtual playlist;
    * mLastActualPL keeps it after event 2205 clears mActualPL.
    */
   private Playlist2 mActualPL;
   private Playlist2 mLastActualPL;
   public TopMenuPlaylist aTopMenuPL;
   /**
    * Keyed by playlist Name; a later playlist with the same Name replaces the earlier entry.
    */
   private HashMap playlists_table;
   /**
    * Maps the Name of a playlist that declares a profile-based name to that profile-based name;
    * InitPLTable uses it to move the profile-based playlist under the original Name.
    */
   private HashMap profileBasedPlaylists;
   private int mInitAudioNum = 1;
   private int mInitSubNum = 1;
   private boolean mInitSubFlag = false;
   /**
    * Set partway through InitPLTable, before the lookups that follow it, so those GetPL calls do
    * not start the build again.
    */
   private boolean mPlaylistTableInitialized;

   public Container2() {
      playback = PlayerController.getInstance();
      this.playlists_table = new HashMap();
      this.profileBasedPlaylists = new HashMap();
      this.mAssets = new ArrayList();

      // A failure while creating or registering the listener is only logged, so construction still
      // completes.
      try {
         this.aScreenConfigurationListener = new ScreenConfigListener(this);
         if (!ProjectController.getInstance().isActive()) {
            HScreenDevice device = (HScreenDevice)HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
            device.addScreenConfigurationListener(this.aScreenConfigurationListener);
         }
      } catch (Exception e) {
         Log.logError((new StringBuffer("aScreenConfigurationListener Exception caught in Disc constructor")).append(e.toString()).toString());
      }

   }

   /**
    * An unknown name gives a null playlist, which the overload below logs instead of playing.
    */
   public void ChangePL(String name) {
      this.ChangePL(this.GetPL(name));
   }

   protected void ChangePL(Playlist2 playlist) {
      if (playlist == null) {
         Log.logError("In ChangePL. Playlist = null");
      } else {
         Log.logDebug((new StringBuffer("In Disc.ChangePL, Now playing PL: ")).append(playlist.Name).append(" with ID: ").append(playlist.playlistID).toString());
         playlist.Play();
      }
   }

   /**
    * The start time is set before Play so that playback begins there; a failed lookup falls
    * through to the logged null case.
    */
   public void ChangePL(String name, long startTime) {
      Playlist2 playlist = this.GetPL(name);
      if (playlist != null) {
         playlist.SetStartTime(startTime);
      }
      this.ChangePL(playlist);
   }

   /**
    * Same as the timed variant but with a one-time start mark applied before Play.
    */
   public void ChangePLOnMark(String name, int mark) {
      Playlist2 playlist = this.GetPL(name);
      if (playlist != null) {
         playlist.SetOneTimeStartMark(mark);
      }
      this.ChangePL(playlist);
   }

   /**
    * Passes when no region check is required or when the player's region code equals the one to
    * check for.
    */
   public boolean checkRegion() {
      return !Project.getInstance().RegionCheckRequired || Project.getInstance().RegionCodeToCheckFor == PlayerRegisters.getRegionCode();
   }

   /**
    * Passes when the player's parental level is at least the required one: required 3 with player
    * level 5 passes, with player level 2 fails.
    */
   public boolean checkParental() {
      return !Project.getInstance().ParentalCheckRequired || Project.getInstance().ParentalLevelToCheckFor <= PlayerRegisters.getParentalLevel();
   }

   /**
    * Returns the internal list itself, so callers see later additions.
    */
   public ArrayList getAssets() {
      return this.mAssets;
   }

   public Playlist2 getActualPL() {
      return this.mActualPL;
   }

   /**
    * Linear scan over the table's values and the first match in HashMap order wins; it does not
    * build the table, so before InitPLTable it logs and returns null.
    */
   public Playlist2 getPLByID(int playlistId) {
      Iterator iterator = this.playlists_table.values().iterator();

      Playlist2 playlist;
      do {
         if (!iterator.hasNext()) {
            Log.logError((new StringBuffer("Unable to find PL in Disc, PL ID: ")).append(playlistId).toString());
            return null;
         }

         playlist = (Playlist2)iterator.next();
      } while(playlistId != playlist.playlistID);

      return playlist;
   }

   /**
    * Reports the ID the player controller has in playback, not the tracked mCurrentPL.
    */
   public int getCurrentPLID() {
      return playback.getPlaylistInPlayback2();
   }

   /**
    * RegionCardPl_ID falls back to a TrackFactory name during InitPLTable, so this lookup also
    * triggers that default.
    */
   public void GotoRegionCard() {
      Playlist2 playlist = this.GetPL(this.RegionCardPl_ID);
      if (playlist != null) {
         playlist.Play();
      } else {
         Log.logFatal("Region Check Failed and RegionCardPl_ID = null");
      }

   }

   public void GotoParentalCard() {
      Playlist2 playlist = this.GetPL(this.ParentalCardPl_ID);
      if (playlist != null) {
         playlist.Play();
      } else {
         Log.logFatal("Parental Check Failed and ParentalCardPl_ID = null");
      }

   }

   /**
    * Builds the playlist table on first use; a null name returns null.
    */
   public Playlist2 GetPL(String name) {
      this.InitPLTable();
      return (Playlist2)this.getObjectFromTable(name, this.playlists_table);
   }

   public PlayTitle getTitle(String name) {
      this.InitTitlesTable();
      return (PlayTitle)this.getObjectFromTable(name, this.mTitlesTable);
   }

   /**
    * Looks up by title number; the tables stay null, and every lookup returns null, while Titles
    * is null.
    */
   public PlayTitle getTitle(int number) {
      this.InitTitlesTable();
      return (PlayTitle)this.getObjectFromTable(new Integer(number), this.titlesTable);
   }

   /**
    * Converts the title ID string to a number with PlayTitle.getNumber, then uses the number
    * lookup.
    */
   public PlayTitle getTitleByID(String titleId) {
      return this.getTitle(PlayTitle.getNumber(titleId));
   }

   public String getPLFromTitle(String title) {
      return null;
   }

   /**
    * When a playlist belongs to several titles, the title that comes later in Titles wins, because
    * later puts overwrite.
    */
   public Integer getTitleFromPL(String playlistName) {
      this.InitPlTitleTable();
      return (Integer)this.getObjectFromTable(playlistName, this.mPlTitleTable);
   }

   /**
    * A null key or a table not yet built yields null without a lookup.
    */
   private Object getObjectFromTable(Object key, HashMap table) {
      Log.logDebug((new StringBuffer("getObjectFromTable ")).append(key).toString());
      return key != null && table != null ? table.get(key) : null;
   }

   /**
    * Each table is built only once, on the first call after Titles is set; duplicate names or
    * numbers keep the later title.
    */
   private void InitTitlesTable() {
      int i;
      if (this.mTitlesTable == null && this.Titles != null) {
         this.mTitlesTable = new HashMap();

         for(i = 0; i < this.Titles.length; ++i) {
            if (this.Titles[i] != null) {
               this.mTitlesTable.put(this.Titles[i].Name, this.Titles[i]);
            }
         }
      }

      if (this.titlesTable == null && this.Titles != null) {
         this.titlesTable = new HashMap();

         for(i = 0; i < this.Titles.length; ++i) {
            if (this.Titles[i] != null) {
               this.titlesTable.put(new Integer(this.Titles[i].getNumber()), this.Titles[i]);
            }
         }

      }
   }

   private void InitPlTitleTable() {
      if (this.mPlTitleTable == null && this.Titles != null) {
         this.mPlTitleTable = new HashMap();

         for(int i = 0; i < this.Titles.length; ++i) {
            if (this.Titles[i] != null && this.Titles[i].PLs != null) {
               for(int j = 0; j < this.Titles[i].PLs.length; ++j) {
                  if (this.Titles[i].PLs[j] != null) {
                     this.mPlTitleTable.put(this.Titles[i].PLs[j], new Integer(this.Titles[i].getNumber()));
                  }
               }
            }
         }

      }
   }

   /**
    * Finds the title through the project's active disc, replaces that title's PLs with a
    * one-element array, and writes into mPlTitleTable, which must already be built (for example by
    * Init or getTitleFromPL).
    */
   public void addPlToTitleTable(String playlistName, int titleNumber) {
      PlayTitle title = Project.getInstance().getActiveDisc().getTitle(titleNumber);
      if (title != null) {
         title.PLs = new String[1];
         title.PLs[0] = playlistName;
         this.mPlTitleTable.put(playlistName, new Integer(titleNumber));
      }

   }

   /**
    * Builds all lookup tables eagerly instead of on first lookup.
    */
   public void Init() {
      this.InitPLTable();
      this.InitTitlesTable();
      this.InitPlTitleTable();
   }

   /**
    * aTopMenuPL must be set before the first call, since it is dereferenced and added first; the
    * arrays follow in a fixed order, so a later playlist with a duplicate Name replaces an earlier
    * one.
    */
   private void InitPLTable() {
      Log.logDebug(new StringBuffer("mPlaylistTableInitialized = ").append(this.mPlaylistTableInitialized).toString());
      if (!this.mPlaylistTableInitialized) {
         Log.logDebug((new StringBuffer("Adding PL ")).append(this.aTopMenuPL.Name).append(" with ID: ").append(this.aTopMenuPL.playlistID).toString());
         this.AddPL(this.aTopMenuPL);
         if (this.Playlists != null) {
            for(int i = 0; i < this.Playlists.length; ++i) {
               this.AddPL(this.Playlists[i]);
            }
         }

         if (this.FeaturePLs != null) {
            // The profile level is read once and applied to every feature playlist.
            int profileLevel = PlayerRegisters.getProfileLevel();

            for(int i = 0; i < this.FeaturePLs.length; ++i) {
               // players below profile level 1 use the non-PIP variant
               if (this.FeaturePLs[i].NonPIP_playlistID != -1 && profileLevel < 1) {
                  this.FeaturePLs[i].playlistID = this.FeaturePLs[i].NonPIP_playlistID;
               }

               // A feature with no next playlist continues to the top menu; this uses TopMenuPl_ID
               // as it is at build time.
               if (this.FeaturePLs[i].NextPl_ID == null) {
                  this.FeaturePLs[i].NextPl_ID = this.TopMenuPl_ID;
               }

               this.AddPL(this.FeaturePLs[i]);
               // Register is called after AddPL, and only for feature, episode and special-feature
               // playlists.
               this.FeaturePLs[i].Register();
            }
         }

         if (this.EpisodePLs != null) {
            for(int i = 0; i < this.EpisodePLs.length; ++i) {
               this.AddPL(this.EpisodePLs[i]);
               this.EpisodePLs[i].Register();
            }
         }

         if (this.LimitedPLs != null) {
            for(int i = 0; i < this.LimitedPLs.length; ++i) {
               this.AddPL(this.LimitedPLs[i]);
            }
         }

         if (this.SecondaryFeaturePLs != null) {
            for(int i = 0; i < this.SecondaryFeaturePLs.length; ++i) {
               this.AddPL(this.SecondaryFeaturePLs[i]);
            }
         }

         if (this.ExtendedPLs != null) {
            for(int i = 0; i < this.ExtendedPLs.length; ++i) {
               this.AddPL(this.ExtendedPLs[i]);
            }
         }

         if (this.SFPlaylists != null) {
            for(int i = 0; i < this.SFPlaylists.length; ++i) {
               this.AddPL(this.SFPlaylists[i]);
               this.SFPlaylists[i].Register();
            }
         }

         if (this.VirtualPLs != null) {
            for(int i = 0; i < this.VirtualPLs.length; ++i) {
               this.AddPL(this.VirtualPLs[i]);
            }
         }

         this.mPlaylistTableInitialized = true;
         // The default feature falls back to the first feature playlist, then to the first
         // episode; for example, with FeaturePLs null and EpisodePLs[0] named Ep1 it becomes Ep1.
         if (this.DefaultFeaturePl_ID == null) {
            if (this.FeaturePLs != null && this.FeaturePLs.length > 0 && this.FeaturePLs[0] != null) {
               this.DefaultFeaturePl_ID = this.FeaturePLs[0].Name;
            } else if (this.EpisodePLs != null && this.EpisodePLs.length > 0 && this.EpisodePLs[0] != null) {
               this.DefaultFeaturePl_ID = this.EpisodePLs[0].Name;
            } else {
               Log.logFatal("No default feature or features defined!");
            }
         }

         // With no first-play playlist given, playback starts from the size-setter playlist.
         if (this.FirstPlayPl_ID == null) {
            this.FirstPlayPl_ID = this.SizeSetterPl_ID;
         }

         // re-key profile-specific playlists under the name they replace
         if (this.profileBasedPlaylists != null) {
            Log.logDebug("profileBasedPlaylists exist");
            String[] names = new String[this.profileBasedPlaylists.size()];
            this.profileBasedPlaylists.keySet().toArray(names);

            // Example: entry Main to MainHD removes the playlist MainHD, renames it Main and
            // stores it under Main, replacing the previous Main entry.
            for(int i = 0; i < names.length; ++i) {
               Playlist2 playlist = this.GetPL((String)this.profileBasedPlaylists.get(names[i]));
               if (playlist != null) {
                  this.playlists_table.remove(playlist.Name);
                  Log.logDebug((new StringBuffer("Playlist ")).append(playlist.Name).append(" will be renamed to ").append(names[i]).append("due to player profile ").toString());
                  // The default feature ID follows the rename so that it still resolves
                  // afterwards.
                  if (playlist.Name.equals(this.DefaultFeaturePl_ID)) {
                     this.DefaultFeaturePl_ID = names[i];
                  }

                  playlist.Name = names[i];
                  this.playlists_table.put(playlist.Name, playlist);
               }
            }
         }

         // A missing parental card name falls back to a TrackFactory name, and the card is set to
         // loop so that it stays on screen.
         if (this.ParentalCardPl_ID == null) {
            this.ParentalCardPl_ID = TrackFactory.getErrorName201();
         }

         Playlist2 parentalCard = this.GetPL(this.ParentalCardPl_ID);
         if (parentalCard != null) {
            parentalCard.setLoopInfinitely(true);
         }

         // The region card gets the same fallback and looping treatment.
         if (this.RegionCardPl_ID == null) {
            this.RegionCardPl_ID = TrackFactory.getErrorName200();
         }

         Playlist2 regionCard = this.GetPL(this.RegionCardPl_ID);
         if (regionCard != null) {
            regionCard.setLoopInfinitely(true);
         }

      }
   }

   /**
    * Reached on event 3016 through onStartDisc, and plays whatever FirstPlayPl_ID holds by then.
    */
   public void Start() {
      Log.logInfo((new StringBuffer("in Disc Start() and starting: ")).append(this.FirstPlayPl_ID).toString());
      if (this.FirstPlayPl_ID != null) {
         this.ChangePL(this.FirstPlayPl_ID);
      } else {
         Log.logFatal("FirstPlayPl_ID = null");
      }

   }

   /**
    * Sends event 3016, which is among the events listeningOn declares; receive handles it by
    * calling Start.
    */
   public void OnEndLoader() {
      NotificationController.getInstance().sendEvent(3016);
   }

   private void onStartDisc() {
      Log.logInfo("OnEndLoader");
      this.Start();
   }

   /**
    * A missing screen or graphics device counts as a match; otherwise width and height must both
    * be equal, so 1920x1080 against a current 1280x720 gives false.
    */
   private boolean CheckCurrentRes(Dimension expected) {
      HScreen screen = HScreen.getDefaultHScreen();
      if (screen == null) {
         return true;
      } else {
         HGraphicsDevice device = screen.getDefaultHGraphicsDevice();
         if (device == null) {
            return true;
         } else {
            HScreenConfiguration configuration = (HScreenConfiguration)device.getCurrentConfiguration();
            Dimension resolution = configuration.getPixelResolution();
            return resolution.width == expected.width && resolution.height == expected.height;
         }
      }
   }

   /**
    * Static entry point that lets code outside the instance run the private resolution check.
    */
   static boolean applyResolution(Container2 disc, Dimension expected) {
      return disc.CheckCurrentRes(expected);
   }

   /**
    * Polls every 300 ms on the calling thread until the flag becomes true.
    */
   public void WaitOnHDResChange() {
      while(!this.mResolutionChangedToHD) {
         ThreadUtil.sleep(300L);
      }

   }

   /**
    * Removes the listener only under the same condition under which the constructor added it.
    */
   public void RemoveScreenConfigListner() {
      if (this.aScreenConfigurationListener != null && !ProjectController.getInstance().isActive()) {
         HScreenDevice device = (HScreenDevice)HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
         device.removeScreenConfigurationListener(this.aScreenConfigurationListener);
      }

   }

   /**
    * Sends event 3017 and returns true in every case.
    */
   public boolean initializeStreams() {
      NotificationController.getInstance().sendEvent(3017);
      return true;
   }

   public void CheckSavedGPRs() {
   }

   /**
    * Reads the table directly without building it, so it returns null before InitPLTable has run.
    */
   public Playlist2 getFirstPlayPl() {
      return this.FirstPlayPl_ID != null ? (Playlist2)this.playlists_table.get(this.FirstPlayPl_ID) : null;
   }

   public int getInitialAudioStream() {
      return this.mInitAudioNum;
   }

   public int getInitialSubtitleStream() {
      return this.mInitSubNum;
   }

   public boolean getInitialSubtitleFlag() {
      return this.mInitSubFlag;
   }

   public String[] getPlStreamSettingsTable() {
      return StreamSelection.getStreamProfileIDs();
   }

   /**
    * The assets handler is set before the playlist is stored, and the profile-based name is
    * recorded under the playlist's current Name.
    */
   public void AddPL(Playlist2 playlist) {
      String profileBasedName = playlist.getProfileBasedName();
      playlist.setAssetsHandler(TrackFactory.handlerFor(playlist));
      if (profileBasedName != null) {
         this.profileBasedPlaylists.put(playlist.Name, profileBasedName);
      }

      this.playlists_table.put(playlist.Name, playlist);
      playlist.setStreamProfile();
      if (playlist != null && (playlist.Descriptor != null || playlist.AssetType != null)) {
         this.mAssets.add(playlist);
      }

   }

   /**
    * Collects only entries that are Playlist instances, in HashMap iteration order rather than
    * array order.
    */
   public ArrayList getFeaturePLs() {
      this.InitPLTable();
      ArrayList list = null;
      if (this.playlists_table != null) {
         list = new ArrayList();
         Playlist2[] playlists = new Playlist2[this.playlists_table.values().size()];
         this.playlists_table.values().toArray(playlists);

         for(int i = 0; i < playlists.length; ++i) {
            if (playlists[i] != null && playlists[i] instanceof Playlist) {
               list.add(playlists[i]);
            }
         }
      }

      return list;
   }

   /**
    * For project Type 1, main features are episode playlists; for other types, main features are
    * the default feature or the extended cut.
    */
   public boolean IsMainFeaturePL(String name) {
      if (Project.getInstance().Type == 1) {
         Playlist2 playlist = this.GetPL(name);
         return playlist != null && playlist instanceof EpisodePlaylist;
      } else {
         return this.IsDefaultFeaturePL(name) || this.IsExtendedCutPL(name);
      }
   }

   public boolean IsDefaultFeaturePL(String name) {
      return name != null ? name.equals(this.DefaultFeaturePl_ID) : false;
   }

   public boolean IsExtendedCutPL(String name) {
      return name != null ? name.equals(this.ExtendedCutPl_ID) : false;
   }

   /**
    * Exact name match against the special-feature playlists; a null name never matches.
    */
   public boolean IsSpecialFeaturePL(String name) {
      if (this.SFPlaylists != null) {
         for(int i = -1; ++i < this.SFPlaylists.length; ) {
            if (this.SFPlaylists[i].Name.equals(name)) {
               return true;
            }
         }
      }

      return false;
   }

   public String getDefaultFeaturePLName() {
      if (!this.mPlaylistTableInitialized) {
         this.InitPLTable();
      }

      return this.DefaultFeaturePl_ID;
   }

   public Playlist getDefaultFeaturePL() {
      return (Playlist)this.GetPL(this.getDefaultFeaturePLName());
   }

   public String getDefaultPLName() {
      return this.DefaultPlaylist_ID;
   }

   public Playlist2 getDefaultPL() {
      return this.GetPL(this.getDefaultPLName());
   }

   public String getDefaultExtendedCutPLName() {
      if (!this.mPlaylistTableInitialized) {
         this.InitPLTable();
      }

      return null;
   }

   public int getEpisodesCount() {
      return this.EpisodePLs != null ? this.EpisodePLs.length : 0;
   }

   /**
    * Highest EpisodeIndex among the non-null episodes, or -1 when there are none; for example,
    * indexes 2, 5 and 3 give 5.
    */
   public int GetLastEpisodeIndex() {
      int lastIndex = -1;
      if (this.EpisodePLs != null) {
         for(int i = 0; i < this.EpisodePLs.length; ++i) {
            if (this.EpisodePLs[i] != null && this.EpisodePLs[i].EpisodeIndex > lastIndex) {
               lastIndex = this.EpisodePLs[i].EpisodeIndex;
            }
         }
      }

      return lastIndex;
   }

   /**
    * Returns the index of the first episode whose Name matches, or -1.
    */
   public int getEpisodeIndexByName(String name) {
      if (this.EpisodePLs != null) {
         for(int i = -1; ++i < this.EpisodePLs.length; ) {
            if (this.EpisodePLs[i].Name.equals(name)) {
               return this.EpisodePLs[i].EpisodeIndex;
            }
         }
      }

      return -1;
   }

   /**
    * Returns the Name of the first episode with that index, or null.
    */
   public String getEpisodeNameByIndex(int episodeIndex) {
      if (this.EpisodePLs != null) {
         for(int i = -1; ++i < this.EpisodePLs.length; ) {
            if (this.EpisodePLs[i].EpisodeIndex == episodeIndex) {
               return this.EpisodePLs[i].Name;
            }
         }
      }

      return null;
   }

   public TopMenuPlaylist getTopMenuPl() {
      return this.aTopMenuPL;
   }

   public FeatureProfile getTopMenuStreamProfile() {
      if (this.getTopMenuPl() != null) {
         return this.getTopMenuPl().getStreamSettings();
      } else {
         Log.logError("getTopMenuStreamProfile returning null");
         return null;
      }
   }

   /**
    * Each call to getDefaultFeaturePL repeats the table lookup; a null result is logged.
    */
   public FeatureProfile getDefaultFeatureStreamProfile() {
      if (this.getDefaultFeaturePL() != null) {
         return this.getDefaultFeaturePL().getStreamSettings();
      } else {
         Log.logError("getDefaultFeatureStreamProfile returning null");
         return null;
      }
   }

   public String getTopMenuStreamProfileName() {
      return this.getTopMenuPl() != null ? this.getTopMenuPl().PlStreamProfile_ID : null;
   }

   public String getDefaultFeatureStreamProfileName() {
      return this.getDefaultFeaturePL() != null ? this.getDefaultFeaturePL().PlStreamProfile_ID : null;
   }

   /**
    * After event 2205 clears mCurrentPL, this returns the last playlist instead of null.
    */
   public Playlist2 getCurrentPL() {
      if (this.mCurrentPL == null && this.mLastPL != null) {
         return this.mLastPL;
      } else {
         return this.mCurrentPL;
      }
   }

   public int[] listeningOn() {
      return new int[]{2000, 3016, 2205};
   }

   /**
    * Event 2000 carries a playlist ID; the actual playlist is set even when the lookup returns
    * null, and the current playlist becomes the parent virtual playlist when one exists. For
    * example, a segment with virtual parent V gives actual = segment and current = V. Every event
    * returns true.
    */
   public boolean receive(int eventId, Object data) {
      if (eventId == 2000) {
         if (data instanceof Integer) {
            Playlist2 playlist = this.getPLByID((Integer)data);
            this.mActualPL = playlist;
            this.mLastActualPL = playlist;
            if (playlist != null) {
               this.mCurrentPL = playlist.getParentVirtualPL() != null ? playlist.getParentVirtualPL() : playlist;
               this.mLastPL = this.mCurrentPL;
            }
         }
      } else if (eventId == 3016) {
         this.onStartDisc();
      } else if (eventId == 2205) {
         this.mActualPL = null;
         this.mCurrentPL = null;
      }

      return true;
   }

   public Playlist2 getLastPL() {
      return this.mLastPL;
   }

   public Playlist2 getLastActualPL() {
      return this.mLastActualPL;
   }

   /**
    * Without an actual playlist the default feature profile is used. The actual playlist's profile is preferred only
    * when it is a Playlist; otherwise the default feature profile is used.
    */
   public FeatureProfile getActiveFeatureStreamProfile() {
      // Computed up front, so the default lookup, and its error log when there is no default,
      // happens even when the actual playlist's profile wins.
      FeatureProfile defaultProfile = this.getDefaultFeatureStreamProfile();
      FeatureProfile actualProfile = this.getActualPL() != null ? this.getActualPL().getStreamSettings() : null;
      FeatureProfile result = null;
      if (actualProfile != null && this.getActualPL() instanceof Playlist) {
         result = actualProfile;
      } else if (defaultProfile != null) {
         result = defaultProfile;
      }

      return result;
   }
}
