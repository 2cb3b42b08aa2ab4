/*
 * Sets up track handling and a background panel. A non-exclusive TimeSyncHandler takes feature
 * 1004, with 1005 as secondary, and is registered for both events. A TrackRowHandler built on it
 * reads the tab-separated track file for the current language. An InfoPanel with two background
 * layers is then registered for events 1051 and 1052.
 */
import java.io.IOException;

public class TrackSetup 
{
	public static void init()
	{		
		TimeSyncHandler podgr = new TimeSyncHandler();
		podgr.setExclusive(false);
		podgr.addFeature(1004);
		podgr.addSecondaryFeature(1005);
		EventDispatcher.getInstance().register(podgr, new Event(1004, "GROUP_FEATURE_PL"));
		EventDispatcher.getInstance().register(podgr, new Event(1005, "GROUP_FEATURE_PL"));

		TrackRowHandler handler = new TrackRowHandler(podgr);		

		try 
		{
			// The file name ends with the code LanguageRegistry gives for the current menu
			// language.
			String fileNameTrack  = "gip_track_"+LanguageRegistry.HexToLangCode(ScriptMenuBuilder.language)+".txt";
			// Project versions 4 and 5 use the UK English file when that language is English.
			if((Project.getInstance().Version==5 || Project.getInstance().Version==4) && ScriptMenuBuilder.language == LanguageRegistry.LANG_ENGLISH){
				fileNameTrack = "gip_track_eng_uk.txt";
			}
			TextFileUtil.readTextRows(ProjectSettings.getInstance().GetResourcePath()+fileNameTrack, handler, "\t", true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		InfoPanel menu = new InfoPanel();
		
		LayeredComponent card = new LayeredComponent("script_bg_3", "script_bg_3");		
		card.setValue(3);
		menu.add(card);
		card.setX(116);
		card.setY(424);
		card.setWidth(937);
		card.setHeight(704);
		
		LayeredComponent card2 = new LayeredComponent("script_bg_2", "script_bg_2");
		card2.setValue(3);
		card2.setX(116);
		card2.setY(484);
		card2.setWidth(718);
		card2.setHeight(602);
		menu.addLayer(card2);
		
		EventDispatcher.getInstance().register(menu, new Event(1051, "GIP-card"));
		EventDispatcher.getInstance().register(menu, new Event(1052, "GIP-card"));
				
	}
	
}
