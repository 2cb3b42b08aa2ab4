/*
 * Overwrites playlist data in the loaded project with values from a blueprint file. applyBlueprint
 * first parses the file named in the project settings into a BlueprintConfig. It then pairs each
 * project disc with a blueprint disc by Disc_ID. For each playlist group it copies the ID, start
 * and end time, standard-definition flag and chapter times onto playlists whose Name equals a
 * blueprint playlist's Name. If the file cannot be found or parsed, the project is left as it was.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PlaybackConfigLoader {

	BlueprintConfig blueprint;

	/**
	 * Returns false when no blueprint path is set, when the file is missing, or when parsing
	 * throws; parse errors are printed. The blueprint field is replaced even when loading fails.
	 */
	private boolean loadBlueprint() {

		blueprint = new BlueprintConfig(); 

		Log.trace("Now overwritting the playback config with the consts of bluprint!");    		      	

		FileInputStream fis = null;
		Connection c = null;

		try {

			if(ProjectSettings.getInstance().PlaybackConfig_BluPrintFilePath == null)
				return false;

			// The path is the playback resource path with the blueprint path appended directly, so
			// any separator must already be part of one of them.
			fis = new FileInputStream( new File(ProjectSettings.getInstance().GetPlaybackResourcePath() + ProjectSettings.getInstance().PlaybackConfig_BluPrintFilePath) );
			c = new Connection(fis);
			Log.trace("Got BP file!!");
		} catch(FileNotFoundException e) {  
			return false;
		}

		try {
			Log.trace("Trying to read BP!!");
			BindParser.parse(c, blueprint);
			Log.trace("read BP file!!");
			return true;
		} catch(CauseException e) {
			e.printStackTrace();
			return false;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void applyBlueprint(){
		if(!this.loadBlueprint())
			return;

		Project blu = Project.getInstance();

		for(int discNum = 0; discNum < blu.Discs.length; discNum++){

			for(int discNumPL = 0; discNumPL < blueprint.Discs.length; discNumPL++){

				// Discs are paired by Disc_ID only. The inner loop breaks after the first matching
				// blueprint disc, so later blueprint discs with the same ID are ignored.
				if(blu.Discs[discNum].Disc_ID != blueprint.Discs[discNumPL].Disc_ID)
					continue;

				Container2  disc       = blu.Discs[discNum];
				BlueprintDisc disc_bluprint = blueprint.Discs[discNumPL];

				// Groups that are null on either side are skipped by applyPlaylists.
				applyPlaylists(disc_bluprint.aTopMenuPL, disc.aTopMenuPL);

				applyPlaylists(disc_bluprint.FeaturePLs, disc.FeaturePLs);

				applyPlaylists(disc_bluprint.SFPlaylists, disc.SFPlaylists);

				applyPlaylists(disc_bluprint.Playlists, disc.Playlists);

				applyPlaylists(disc_bluprint.EpisodePLs, disc.EpisodePLs);

				applyPlaylists(disc_bluprint.ExtendedPLs, disc.ExtendedPLs);

				applyPlaylists(disc_bluprint.LimitedPLs, disc.LimitedPLs);

				applyPlaylists(disc_bluprint.SecondaryFeaturePLs, disc.SecondaryFeaturePLs);

				// Apply any changes to the VPLs
				applyPlaylists(disc_bluprint.VirtualPLs, disc.VirtualPLs);

				break;
			}

		}
	}

	/**
	 * applies the playlists with matching names
	 */
	private void applyPlaylists(ChapterPlaylist[] chapterplaylist, Playlist2[] playlist){

		if(chapterplaylist == null || playlist == null){
			return;
		}

		ChapterPlaylist tmp_chapterplaylist;
		for(int i = 0; i < playlist.length; i++){
			for(int k = 0; k < chapterplaylist.length; k++){
				tmp_chapterplaylist =  ((ChapterPlaylist) chapterplaylist[k]);
				// The first blueprint playlist with the same Name wins, and each target Name must
				// be non-null for equals to be called.
				if(playlist[i].Name.equals(tmp_chapterplaylist.Name)){
					applyPlaylist(tmp_chapterplaylist, playlist[i]);
					break;
				}
			}
		}

		tmp_chapterplaylist = null;
	}

	/**
	 * applies the single playlist when the names match
	 */
	private void applyPlaylists(ChapterPlaylist chapterplaylist, Playlist2 playlist){

		if(chapterplaylist == null || playlist == null){
			return;
		}

		// Wrapping the pair in one-element arrays reuses the name check, so a single pair is
		// applied only when the names match.
		applyPlaylists(new ChapterPlaylist[] {chapterplaylist}, new Playlist2[] {playlist});
	}

	/**
	 * apply the single playlist
	 */
	private void applyPlaylist(ChapterPlaylist chapterplaylist, Playlist2 playlist){

		if(chapterplaylist == null || playlist == null){
			return;
		}

		Playlist2 ppltmp = playlist;
		ChapterPlaylist ppltmp_blu = chapterplaylist;

		// apply ID
		if(ppltmp.playlistID != ppltmp_blu.playlistID){
			ppltmp.playlistID = ppltmp_blu.playlistID;
		}

		// apply start time
		if(ppltmp.StartTime != ppltmp_blu.StartTime){
			ppltmp.StartTime = ppltmp_blu.StartTime;
		}

		// apply end time
		if(ppltmp.EndTime != ppltmp_blu.EndTime){
			ppltmp.EndTime = ppltmp_blu.EndTime;  
		}

		// apply standard definition
		if(ppltmp.Standard_Definition != ppltmp_blu.Standard_Definition){
			ppltmp.Standard_Definition = ppltmp_blu.Standard_Definition;
		}

		// apply chapter changes
		if(ppltmp_blu.Chapters != null){
			Chapter tmp_chapter = null;
			NamedTimecode tmp_timecode;
			for(int k = 0; k < ppltmp_blu.Chapters.length; k++){
				tmp_timecode = ppltmp_blu.Chapters[k];
				if(tmp_timecode != null){
					tmp_chapter = ppltmp.getChapter(tmp_timecode.number);
					if(tmp_chapter != null){
						tmp_chapter.Time = tmp_timecode.Time;
					}
				}
			}
		}

		ppltmp = null;
		ppltmp_blu = null;
	}
}
