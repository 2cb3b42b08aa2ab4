import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Shared counter that is appended to every bookmark button name so that two bookmarks created at
 * the same scene time still get different names. It is never reset.
 */
public class Bookmarks {
    
    public static int count = 0;

    public static long[] chapterTimes;
    private static String bookmarkFileName;
    public static String directory;
    private static int maxBookmarks;
    private static List bookmarks;
    private static Hashtable bookmarksByPlaylist;

    /**
     * Runs once, when the class is first used. Chapter times are captured from the default feature
     * playlist that is active at that moment and are not refreshed if the active disc changes
     * later.
     */
    static 
    {
        Playlist2 defaultFeaturePL = Project.getInstance().getActiveDisc().getDefaultFeaturePL();
        
        if(defaultFeaturePL != null && defaultFeaturePL.Chapters != null)
        {
            // The array is only allocated when the playlist has chapters. Without them,
            // chapterTimes stays null for the lifetime of the class.
            chapterTimes = new long[defaultFeaturePL.getChaptersLength()];

            for (int c = 0; c < defaultFeaturePL.getChaptersLength(); c++) 
            {
                if (defaultFeaturePL.getChapter(c) != null) 
                {
                    // Chapter times are stored relative to the playlist start, so the first
                    // chapter of a playlist starting at 100 with a chapter at 160 is stored as 60.
                    // Null chapter entries keep the default value 0.
                    chapterTimes[c] = (long) (defaultFeaturePL.getChapter(c).Time - defaultFeaturePL.StartTime);
                }
            }
        }
        
        bookmarkFileName = "BK.txt";
        directory = "";
        maxBookmarks = 25;
        bookmarks = new ArrayList();
        bookmarksByPlaylist = new Hashtable();
    }

    public static float getRate()
    {
        return PlayerState.rate;
    }

    public static void setRate(float rate) 
    {
        PlayerState.rate = rate;
    }
    
    public static AudioStreamEntry getAudioStream()
    {
        return PlayerController.getInstance().getPlayList().getAudioStreamByBluprintID(PlayerRegisters.getAudioStreamNumber());
    }
    
    public static SubtitleStream getSubtitleStream()
    {
        return PlayerController.getInstance().getPlayList().getSubtitleStreamByBluprintID(PlayerRegisters.getSubpictureStream());
    }

    public static String getAudioStreamID()
    {
        StreamEntry sa = getAudioStream();
        if (sa != null)
        {
            return sa.StreamInfo_ID;
        }
        else
        {
            return null;
        }
    }

    public static String getSubtitleStreamID()
    {
        StreamEntry sa = getSubtitleStream();
        if (sa != null)
        {
            return sa.StreamInfo_ID;
        }
        else
        {
            return null;
        }
    }
    
    
    
    /*
     * Returns the total duration (EndTime - StartTime) of the default
     * feature playlist for the active disc, or -1 if there is none.
     */
    public static long getDefaultFeatureDuration() {
        Playlist2 pl = Project.getInstance().getActiveDisc().GetPL(
            Project.getInstance().getActiveDisc().getDefaultFeaturePLName());
        if (pl != null) {
            return (long) (pl.EndTime - pl.StartTime);
        } else {
            return -1;
        }
    }
    
    /*
     * Returns the total duration (EndTime - StartTime) of the given
     * playlist, or -1 if the playlist is null.
     */
    public static long getPlaylistDuration(Playlist2 pl) {
        if (pl != null) {
            return (long) (pl.EndTime - pl.StartTime);
        } else {
            return -1;
        }
    }
    
    /*
     * Returns the currently used stream profile from the active playlist.
     * In case no playlist is loaded or if the loaded playlist does 
     * not contain any FeatureProfile, null is returned instead.
     */
    public static FeatureProfile getStreamProfile() {
        Playlist2 pl = Project.getInstance().getActiveDisc().getActualPL();
        if (pl != null) {
            return pl.mStreamProfile; 
        } else {
            return null;
        }
    }

    public static long getCurrentTime()
    {
      return (long) (PlayerController.getInstance().getMediaTimeSeconds());
    }

    /**
     * Returns the index of the last chapter whose start is at or before the given time. For
     * chapterTimes {0, 300, 900}, a time of 100 stops at i = 1 and gives 0, a time of 300 gives 1,
     * and a time of 1000 runs off the end and gives 2 (the last chapter index). A time before the first
     * entry gives -1.
     */
    public static int findChapterIndex(long timeInSeconds)
    {
        int chapter = 0;
        for (int i = 0; i < chapterTimes.length; i++)
        {
            if (timeInSeconds < chapterTimes[i])
            {
                return (i - 1);
            }
            // After the loop completes, this holds the last chapter index.
            chapter = i;
        }
        return chapter;
    }

    public static long[] getDefaultChapterTimes() {
        return chapterTimes;
    }

    /**
     * Same relative-time rule as the static initializer, applied to any playlist. Returns null
     * when the playlist or its chapter list is null.
     */
    public static long[] getPlaylistChapterTimes(Playlist2 pl) {
        long[] chapterTimes = null;
        if (pl != null && pl.Chapters != null) {
            chapterTimes = new long[pl.getChaptersLength()];
            for (int c = 0; c < pl.getChaptersLength(); c++) {
                if (pl.getChapter(c) != null) {
                    chapterTimes[c] = 
                        (long) (pl.getChapter(c).Time - pl.StartTime);
                }
            }
        }
        return chapterTimes;
    }

    //return collection of tracksegments that
    //is bookmarks
    public static List getBookmarks()
    {
        return bookmarks;
    }  
    
    public static List getBookmarksForPlaylist(Playlist2 pl) {
        // The bookmark list is looked up by playlist name, not by playlist instance, so two
        // playlists with the same Name share one entry.
        return (ArrayList) bookmarksByPlaylist.get(pl.Name);
    }

    /**
     * Replaces the in-memory bookmark list before writing, so callers see the new list even if the
     * file write fails. The file format is one line holding the count, then one line per bookmark:
     * name;startFrame;position;label.
     */
    public static void saveBookmarks(ArrayList bk)
    {
        
        bookmarks = bk;
        
    BaseStorage bs = null;
				try {
					bs = PersistentStorage.getInstance();
				}
				catch (RuntimeException e) {
					Log.info(" ApplicationDataManager.getInstance() exception: " + e.toString());
				}
                // This message is printed before the write is attempted, so it appears even when
                // the write fails.
                System.out.println("Bookmark saved to Persistant");
    try
    {
        //get access to file
        BufferedWriter bw = new BufferedWriter(new FileWriter(bs.getFile(directory + bookmarkFileName, false)));;
        if (bw != null)
        {
            // number of bookmarks first
            bw.write(String.valueOf(bk.size()) + "\n");
            // one line per bookmark
            for (int loop = 0; loop < bk.size(); loop++)
            {

                TrackSegment bookMark = (TrackSegment) bk.get(loop);
                    // Name, start frame and position must not contain ';', because loadBookmarks
                    // splits on the first three separators. The label is read back as the rest of
                    // the line and may contain ';'.
                    bw.write(bookMark.getName() + ";" +
                             bookMark.getStartFrame() + ";" +
                             bookMark.getPosition() + ";" +
                             bookMark.getLabel() + "\n");
            }
            // close file
            bw.close();
        }
        else
        {
            Log.info("ERROR: bw == null in SaveBookmarkToPersistantStorage");
        }
    }
    catch (Exception e)
    {
        // Any write failure is only logged. The caller gets no signal, and the in-memory list has
        // already been replaced.
        Log.info("exception in SaveBookmarkToPersistantStorage: " + e.toString());
    }
    }

    /**
     * Clears the in-memory list first, so after a failed read it stays empty and an empty array is
     * returned. An empty or blank first line counts as zero bookmarks.
     */
    public static TrackSegment[] loadBookmarks()
    {
        TrackSegment [] bookMarkServicesArray = null;
        bookmarks.clear();
        System.out.println("Bookmark loaded from Persistant");
        try
        {
			BaseStorage bs = null;
			try {
				bs = PersistentStorage.getInstance();
			}
			catch (RuntimeException e) {
				Log.info(" ApplicationDataManager.getInstance() exception: " + e.toString());
			}
            Log.info("trying to read savedbk.txt");
            File BKsaveFile = bs.getFile(directory + bookmarkFileName, false);
            if (!BKsaveFile.exists()) {
                // A missing file is created empty, so the first load on a fresh device reads no
                // lines and returns zero bookmarks.
                BKsaveFile.createNewFile();
            }
            Log.info("getFile savedbk.txt finish");
            FileReader fr = new FileReader(BKsaveFile);
            BufferedReader br = new BufferedReader(fr);
            String line = "";
            int numberOfBKs = 0;
            line = br.readLine();
            if ((line != null) && !line.trim().equals(""))
            {
                numberOfBKs = Integer.parseInt(line);
            }
            // creat array to hold BKs
            bookMarkServicesArray = new TrackSegment[numberOfBKs];
        // When the stored count exceeds maxBookmarks (25), no bookmark lines are read at all,
        // rather than the first 25.
        if (numberOfBKs <= maxBookmarks)
        {
            for (int loop = 0; loop < numberOfBKs; loop++)
            {
                // fill bookMarkServicesArray[loop] with
                // actual BK
                line = br.readLine();
                int fromTime = 0;
                int untilTime = 0;
                int level = 0;
                // The line is split on its first three ';' characters. For "id7;3;120;Chapter 3",
                // this gives name "id7", start frame 3, position 120 and label "Chapter 3".
                int i = line.indexOf(";", 0);
                String _name = line.substring(0, i);
                i++;
                int n = line.indexOf(";", i);
                int _startFrame = Integer.parseInt(line.substring(i, n));                
                n++;
                i = line.indexOf(";", n);
                long _position = Long.parseLong(line.substring(n, i));
                i = i + 1;
                String data = line.substring(i, line.length());

                TrackSegment service = new TrackSegment();
                service.setPosition(_position);
                service.setName(_name);
                service.setStartFrame(_startFrame);
                service.setLabel(data);
                bookMarkServicesArray[loop] = service;
                bookmarks.add(service);
            }
        }
        else
        {
                Log.info("Number from BKs file returned");
                Log.info("greater than the MAX so not reading the rest of the file");
        }
            Log.info("load savedbk.txt finish");
            // close file
            br.close();
        }
        catch (Exception e)
        {
            Log.info("exception in LoadBookmarkToPersistantStorage: " + e.toString());
            // Any parse or I/O error discards bookmarks read so far from the returned array.
            // Entries already added to the in-memory list stay in it.
            bookMarkServicesArray = new TrackSegment[0];
        }
        return bookMarkServicesArray;
    }

    
    /**
     * Only buttons whose Identification equals one carrying just the PERSISTABLE_GROUP group are
     * kept. The SCENE_TIME, CHAPTER_NUMBER and ID extras are mapped to position, start frame and
     * name, which mirrors what createBookmark puts in.
     */
    public static void convertAndSaveBookmarks(ArrayList navButtons)
    {
        ArrayList bookmarks = new ArrayList();
        Identification bmID = new Identification();
        bmID.addGroup("PERSISTABLE_GROUP");
        for (int i=0; i< navButtons.size(); i++)
        {
            Button b = (Button)navButtons.get(i);
            if (b.getIdentification().equals(bmID))
            {
                Long sceneTime = (Long)b.getExtraInfo().get("SCENE_TIME");
                Integer chapterNumber = (Integer)b.getExtraInfo().get("CHAPTER_NUMBER");
                String ID = (String)b.getExtraInfo().get("ID");
                TrackSegment ts = new TrackSegment();
                ts.setPosition(sceneTime);
                ts.setStartFrame(chapterNumber);
                ts.setName(ID);
                ts.setLabel(b.getTextValue());
                bookmarks.add(ts);
            }
        }
        // The result overwrites the whole stored file, so buttons that do not match are dropped
        // from persistence.
        saveBookmarks(bookmarks);
    }
    
    /**
     * The menu argument is not used; the container is passed to createBookmark as its menu.
     */
    public static void attach(StatefulGroup menu, ButtonFactory bookmarkFactory, ContainerField container)
    {
        TrackSegment [] bookMarksGroup = loadBookmarks();
        
        for (int i=0; i < bookMarksGroup.length; i++)
        {
            createBookmark( container, bookmarkFactory, bookMarksGroup[i].getPosition(),
                    bookMarksGroup[i].getStartFrame(),
                    bookMarksGroup[i].getName(),
                    bookMarksGroup[i].getLabel()); //Label = Name of chapter bookmark is set on
        }
    }

    /**
     * Keeps the container ordered by ascending SCENE_TIME. Returns false and leaves the container
     * unchanged when a bookmark with the same scene time already exists. The bookmark is appended
     * when it is the latest one or when the container is empty.
     */
    public static boolean insertBookmarkSorted(Button newBookmark, ContainerField container)
    {
        //Get the scene time of the new bookmark
        Long bookmarkSceneTime = (Long)newBookmark.getExtraInfo().get("SCENE_TIME");
        //Iterate over the children to find where the new bookmark should be inserted
        boolean inserted = false;
        ArrayList bookmarks = container.getChildrenCopy();
        for (int i=0; i<bookmarks.size(); i++)
        {
            //Get the scene time of the bookmark at this index
            Button currentBookmark = (Button)bookmarks.get(i);
            Long currentBookmarkSceneTime = (Long)currentBookmark.getExtraInfo().get("SCENE_TIME");
            // The times are compared as primitives here, because == on the Long objects would
            // compare references.
            if (bookmarkSceneTime.longValue() == currentBookmarkSceneTime.longValue())
            {
                return false;
            }
            if (bookmarkSceneTime < currentBookmarkSceneTime)
            {
                //Insert at this location
                container.insertAt(newBookmark, i);
                inserted = true;
                break;
            }
        }
        //If we didn't insert the bookmark before append to the end
        if (!inserted)
        {
            container.add(newBookmark);
        }
        
        return true;
    }
    
    /**
     * For time 120 and count 3, the button name is "Bookmark1203". The count suffix keeps names
     * distinct when the same time is bookmarked again.
     */
    public static Button createBookmark(StatefulGroup menu, ButtonFactory bookmarkFactory, long time, int chapterNumber, String id, String chapterName)
    {
        Button newBookmark = null;

        Hashtable params = new Hashtable();
        params.put("SCENE_TIME",new Long(time));
        params.put("CHAPTER_NUMBER",new Integer(chapterNumber));
        params.put("ID", id);
        params.put("CHAPTER_NAME", chapterName);
        String name = "Bookmark" + time + count;
        newBookmark = bookmarkFactory.createButton(menu,
                                                   name,
                                                   params);
        count++;
        // PERSISTABLE_GROUP is what convertAndSaveBookmarks filters on, so a button created here
        // is picked up on the next save.
        newBookmark.getIdentification().addGroup("PERSISTABLE_GROUP");
        newBookmark.getIdentification().addGroup("PLAY_PL");
        return newBookmark;
    }


    /*
     * Translates time measure point 'startPl_pts_ticks' (from playlist 
     * 'fromPl') to associated playlist time on playlist 'toPl'.
     * This presumes that both playlists are based on same number of cuts, and
     * if on same PlayItem on fromPl and toPl there is same number of cuts 
     * if on same PlayItem, corresponding cuts, preceeding this measure point
     * from playlist 'fromPl', will be preserved.)
     * If not, playlists correlation is made by shrinking/stretching within
     * each PlayItem.
     * Measure point is cut start and corresponding cut end, is calculated from
     * measured time point of degree of closeness to start time in fromPl.
     * 
     * E.g.:   |  PlItem1                         |       |   PlItem2       |
     *         |                          _X      |       |                 |
     *   fromPl|  Cut Ia        CutIb     |__      |Cut II | Cut III         |
     *         |_____________________|___|___|____|_______|_________________|
     *         |  Cut Aa       Cut B          CutCa|Cut Ca | Cut D           |
     *   toPl  |_____________________________|_____|_______|_________________|
     *         |  PlItem1                           |       |   PlItem2       |
     *         |                                    ^       |                 |
     * 
     * 'x' point in above example, in fromPl is measured to be at 64% 
     * distance between CutIa and CutIb start/end time.
     * 
     * As both playlists are based on same number of PlItems and both PlItems, 
     * on the same number of cuts, it is being checked if after the first 
     * PlayItem, CutIb and CutAb, are both preceded by same number of cuts.
     *      -  as both are after CutIa and CutAa, which are first cuts in 
     *         PlItem1, it is concluded that CutIb and CutAb are both preceded 
     *         by same number of cuts and CutAb start time can be returned as 
     *         corresponding time.
     * 
     * If either cut list is missing or the cut lists differ in size, the
     * given time is returned unchanged.
     * 
     * @param startPl_pts_ticks - start time to map to corresponding
     *        time on 'toPl'
     * @param fromPl - reference playlist, on which startPl_pts_ticks has been 
     *        set 
     * @param toPl - target playlist, to which playlist time will be returned
     * @return time on target playlist, corresponding to measure point on 
     *         reference playlist
     */
    public static long translateTime(
        long startPl_pts_ticks,
        Playlist2 fromPl, Playlist2 toPl)
    {
        {
            // Time is returned as 0 when no cut range matches. That can only happen when there are
            // no cuts, because reaching the last cut returns early.
            long time = 0;
            
            // 0th) get cut list from first playlist and
            // get cut list from second playlist
            long[] fromPlCuts = fromPl.getCutsSeconds();
            long[] toPlCuts = toPl.getCutsSeconds();
            
            try
            {
                // a) check to see if both cut lists are !=null and same size
                if (!(fromPl != null && fromPlCuts != null &&
                    toPl != null && toPlCuts != null &&
                    (fromPlCuts.length == toPlCuts.length)))
                {
                    // Without comparable cut lists, the input time is passed through unchanged.
                    return startPl_pts_ticks;
                }
            
                // b) for each cut from the first playlist
                for (int cut = 0; cut < fromPlCuts.length; cut++)
                {
                    // c) if thisCut spansAcrossTime
                    // note we can compare here because both are in the
                    // same timeline format
                    if (cut == fromPlCuts.length - 1) 
                    {
                        // if this is the last cut in the playlist, 
                        // go back to previous cut because this one 
                        // may have been skipped due to NoAngle flag
                        return toPlCuts[cut > 0 ? cut - 1 : cut]; 
                    }
                    else if (startPl_pts_ticks >= fromPlCuts[cut] &&
                        startPl_pts_ticks < fromPlCuts[cut + 1])
                    {
                        // d) get the duration of this cut on first playlist
                        long fromPlCutDuration =
                            fromPlCuts[cut + 1] - fromPlCuts[cut];
                        // e) get the duration of this cut on second playlist
                        long toPlCutDuration =
                            toPlCuts[cut + 1] - toPlCuts[cut];
                        // f) get the offset of the time within thisCut on the 
                        // first playlist
                        long timeWithinCut =
                            startPl_pts_ticks - fromPlCuts[cut];
                        // g) 'cause for sure there is equal number of cuts 
                        // and number of cuts on same PlItem on both playlists,
                        // check if this measure point, on fromPl, has a 
                        // corresponding cut measure point on toPl (i.e. 
                        // there is equal number of cuts preceeding this cut,
                        // preceeding it's associated cut on toPl)
                        if (hasMatchingCut(fromPl, toPl, cut))
                        {
                            // A matching cut keeps the absolute offset. For example, 30 into the
                            // source cut maps to 30 past the start of the target cut.
                            time = timeWithinCut + toPlCuts[cut];
                        }
                        else
                        {
                            // h) if thisCutDuration on first playlist == 0
                            if (fromPlCutDuration == 0)
                            {
                                // i) because the duration of this cut on
                                // second playlist may be != 0 we must
                                // return cut time start here.
                                time = toPlCuts[cut];
                            }
                            else
                            {
                                // j) enlarge or shrink the time, so it
                                // can correspond to the time in second playlist
                                float relativeCutIndicator =
                                    (float)timeWithinCut / fromPlCutDuration;
                                // This scales the offset by relative position. With 30 into a
                                // 60-long source cut and a 90-long target cut, 0.5 * 90 = 45 is
                                // added to the target cut start.
                                time = (long)(toPlCutDuration *
                                    relativeCutIndicator) +
                                    toPlCuts[cut];
                            }
                        }
                        // k) enforce upper limit
                        if (time > toPlCuts[cut + 1])
                        {
                            time = toPlCuts[cut + 1];
                        }
                        // l) enforce lower limit
                        if (time < toPlCuts[cut])
                        {
                            time = toPlCuts[cut];
                        }
                        break;
                    }
                } // m) end for each cut
            }
            catch (Exception e)
            {
                // Any failure inside the mapping, such as an index error, yields time 0 rather
                // than the input time.
                time = 0;
            }
        
            //n) return the calculated time
            return time;
        }
    }
    
    /*
     * Converts the given timecode to nanoseconds, using a 24 fps
     * frame base with a 1001 divisor.
     */
    public static long timecodeToNanos(String timecode, float sceneTimeForStartOfDisc)
    {
        int fps = 24;
        int dropFrame = 1001;
        // The helper's result is in seconds, so it is scaled by 1e9. A result of 2 becomes
        // 2000000000 ns.
        return 1000000000L * TimeUtil.roundedTimeOffset(timecode, sceneTimeForStartOfDisc, fps, dropFrame, false);
    }

    /*
     * Check if two playlists both contain the same amount of cuts
     * on the same PlArray - PlItem, and if the location of cuts 
     * preceding given cut is akin within playlists (i.e. 
     * corresponds to this cut on both PlarrayItems (from fromPl and toPl),
     * let's you conclude if the given cut maps directly to toPl
     * 
     * @param fromPl - from and 
     * @param toPl - to one playlist of PlaylistArray
     * @param cutIndex - cut index to check for match on both playlists
     * @return - true if the given cut maps directly to toPl 
     *           or false otherwise
     */
    private static boolean hasMatchingCut(Playlist2 fromPl, Playlist2 toPl, 
        int cutIndex)
    {
        if (fromPl == null || toPl == null)
        {
            return false;
        }
        
        // The lookup is tried in both directions, because the match table may be stored on either
        // playlist under the other's name.
        boolean[] matchingCuts = fromPl.getMatchingCuts(toPl.Name);
        if (matchingCuts == null)
        {
            matchingCuts = toPl.getMatchingCuts(fromPl.Name);
        }

        // A missing table or an out-of-range index counts as no match, which makes translateTime
        // fall back to proportional scaling.
        if (matchingCuts == null || 
            cutIndex < 0 || cutIndex >= matchingCuts.length)
        {
            return false;
        }
        
        return matchingCuts[cutIndex];
    }
    
    /*
     * Checks if the actual playlist is the top menu playlist.
     * 
     * @return true if the actual playlist is the top menu playlist, false otherwise.
     */
    public static boolean isTopMenuActive() {
        Playlist2 activePL = Project.getInstance().getActiveDisc().getActualPL();
        if (activePL != null &&
            activePL.equals(Project.getInstance().getActiveDisc().getTopMenuPl()))
        {
            return true;
        }
        return false;
    }
    
    /*
     * Saves the language and the stream settings in PSRs.
     */
    public static void saveStreamSettings() throws ProjectException {
        // The registers written here (56, 55, 53, 52) are the same ones that restoreStreamSettings
        // and isSubtitlesEnabled read back, so these numbers must stay in sync.
        PlayerRegisters.setGpr(56, Project.getInstance().getCurrentDisplayMenuLanguage().mLanguage);

        Playlist2 pl = Bookmarks.getDefaultFeaturePL2();
        FeatureProfile profile = pl.getStreamSettings();
        StreamEntry audioStream = 
            pl.getAudioStreamByID(profile.getCurrentAudioStreamID());
        StreamEntry subtitleStream = 
            pl.getSubtitleStreamByID(profile.getCurrentSubtitlesStreamID());
        
        // The streams have to be translated to BluPrintIDs. These IDs are used by VM to 
        // specify the streams.
        PlayerRegisters.setGpr(55, audioStream.getBluPrintID());
        PlayerRegisters.setGpr(53, subtitleStream.getBluPrintID());
        // 1 means subtitles on and anything else means off, matching the == 1 test in
        // isSubtitlesEnabled.
        PlayerRegisters.setGpr(52, (profile.getSubtitleFlagSetting() ? 1 : 0));
    }
    
    /*
     * Restores the language and streams settings from PSRs and sends
     * StreamInfo2 events for subtitles and audio.
     */
    public static void restoreStreamSettings()
        throws ProjectException
    {
        long language = PlayerRegisters.getGpr(56);
        // The language register value is narrowed to int. Values outside the int range are
        // truncated.
        Project.getInstance().getCurrentDisplayMenuLanguage().mLanguage =  new Long(language).intValue();
        
        Playlist2 pl = Bookmarks.getDefaultFeaturePL2();
        FeatureProfile profile = pl.getStreamSettings();
        
        StreamInfo2 audioChange = createAudioChangeEvent(pl, profile);
        // audio stream changed
        NotificationController.getInstance().send(
            2003,
            audioChange);
        StreamInfo2 subtitleChange = createSubtitleChangeEvent(pl, profile);
        // The subtitle change is sent as an enable or a disable event depending on register 52,
        // and the same payload is used either way.
        sendStreamChange(subtitleChange, isSubtitlesEnabled());
    }
    
    /*
     * Sends the StreamInfo2 event on the event bus.
     * The message is a subtitle stream change if subtitles are enabled,
     * otherwise a subtitle stream disable.
     */
    private static void sendStreamChange(StreamInfo2 change, boolean subtitlesEnabled)
    {
        if (subtitlesEnabled)
        {
            NotificationController.getInstance().send(2004,
                    change);
        }
        else
        {
            NotificationController.getInstance().send(2005,
                    change);
        }
    }
     
    private static boolean isSubtitlesEnabled()
    {
        return (PlayerRegisters.getGpr(52) == 1);
    }
    
    private static StreamInfo2 createSubtitleChangeEvent(Playlist2 pl, FeatureProfile profile) {
        long streamID = PlayerRegisters.getGpr(53);
        // Returns null when no stream carries the stored ID. The null is then sent as the event
        // payload.
        StreamEntry subtitleStream = pl.getSubtitleStreamByBluprintID(new Long(streamID).intValue());
        if (subtitleStream == null)
            return null;
        
        String subtitle =  subtitleStream.StreamInfo_ID;
        StreamInfo2 subtitleChange = new StreamInfo2(profile.ID, subtitle);

        return subtitleChange;
    }
    
    private static StreamInfo2 createAudioChangeEvent(Playlist2 pl, FeatureProfile profile) {
        long streamID =  PlayerRegisters.getGpr(55);
        StreamEntry audioStream = pl.getAudioStreamByBluprintID(new Long(streamID).intValue());
        if (audioStream == null)
            return null;
        
        String audio = audioStream.StreamInfo_ID;
        StreamInfo2 audioChange = new StreamInfo2(profile.ID, audio);
        
        return audioChange;
    }

    /*
     * Gets the feature PL, if possible.
     * 
     * @throws ProjectException	if the feature PL can't be retrieved.
     */
    public static Playlist2 getDefaultFeaturePL2()
        throws ProjectException
    {
        Container2 container = Project.getInstance().getActiveDisc();
        Playlist2 defaultFeaturePl = container.GetPL(container.DefaultFeaturePl_ID);
        
        if (defaultFeaturePl == null)
            throw new ProjectException();
        
        return defaultFeaturePl;
    }

    /*
     * Sets the start time of the feature PL, if possible.
     * 
     * @throws ProjectException	if the feature PL can't be retrieved.
     */
    public static void setStartTime(long time) throws ProjectException {
        
        Playlist2 fpl = getDefaultFeaturePL2();
        
        fpl.SetStartTime(time);
    }
    
    public static void jumpToTitle(int currentDisplayedTitle)
    {
        //Check current title (set by VM)
        if (currentDisplayedTitle >= 0 && currentDisplayedTitle < 999)
        {
            int defaultTitle = 0;
            // a) Title mapping is found in the disc
            PlayTitle title = Project.getInstance().getActiveDisc().getTitle(currentDisplayedTitle);
            if (title != null)
            {
                String targetPlName = title.getTargetPL();
                if (targetPlName == null)
                {
                    //b) Target Pl is not set use the first one
                    Log.warning("Info, no target pl defined for title: " + currentDisplayedTitle);
                    // With no target set, the title's first playlist (index 0) is used.
                    targetPlName = title.GetPL(defaultTitle);
                }
                else
                {
                    //c) Target Pl is set, then reset it
                    title.setTargetPL(null);
                }
                if (targetPlName != null)
                {
                    //d) send even to jump to PL
                    NotificationController.getInstance().send(3021, targetPlName);
                }
                else
                {
                    Log.warning("Error, current title doesn't contain any pl mapping!");
                }
            }
            else
            {
                Log.warning("Error, no title object mapping defined for title: " + currentDisplayedTitle);
            }
        }
        else
        {
            Log.warning("Error, Invalid current title number in PSRs: " + currentDisplayedTitle);
        }
    }
    
    public static void addBookmarkAtCurrentPL(long sceneTime)
    {
        String playlist = Project.getInstance().getActiveDisc().getCurrentPL().Name;
        // Scene time is converted from seconds to nanoseconds, so 5 becomes 5000000000. The
        // bookmark is tied to the current playlist by name.
        TrackSegment bmPosition = new TrackSegment(sceneTime*1000000000L,playlist,0,0);
        // add bookmark
        NotificationController.getInstance().send(2018, bmPosition);
    }
    
    public static void addBookmark(long sceneTime, String playlist)
    {
        TrackSegment bmPosition = new TrackSegment(sceneTime*1000000000L,playlist,0,0);
        // add bookmark
        NotificationController.getInstance().send(2018, bmPosition);
    }
}
