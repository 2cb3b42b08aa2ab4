import java.awt.Rectangle;

import javax.media.Control;
import javax.media.Controller;

import org.bluray.media.PlaybackControl;
import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;

public class NativePlayerController extends PlayerController {

	/**
	 * Lazily created without synchronization.
	 */
	private static NativePlayerController instance6;

	private NativePlayerController() {
		
		ShortcutHandler.getInstance();
	}

	public static PlayerController getInstance() {
		if (instance6 == null)
			instance6 = new NativePlayerController();
		return instance6;
	}

	

	
	/**
	 * The shared PlaybackPlayer keeps its controls, so they are read and listened to once here,
	 * as the real player's are when it is created.
	 */
	protected void createPlayer(int titleId, int titleNo) {
		ID = titleId;
		setStartMark(titleNo);
		player = PlaybackPlayer.getInstance();	
		initControls();
		registerListeners();
	}

	protected void onPrefetchComplete() {
		// Any failure to select the playlist is swallowed. The notification, event and start still
		// follow.
		try {
			playListChangeControl.selectPlayList(createLocator(ID, getStartMark()));
		}
		catch (Exception e) {}
		if (pendingMediaTime != -1)
			applyPendingMediaTime();
		PlayerController.notificationController.postNotification( 3023, new Integer(
				ID));
		Playlist2 pl = Project.getInstance().getActiveDisc().getPLByID(
				ID);
		EventDispatcher.getInstance().fire(
				new Event(1116), pl);
		
		start();
	}


	/**
	 * The PlaybackPlayer has no MediaSelectControl, so the completed selection is reported here,
	 * as the player's selection event would report it.
	 */
	public void setAudioStream(int audio) {
		super.setAudioStream(audio);
		selectionComplete(null);
	}

	/**
	 * The PC shows no video and has no size control: the simulated video takes the bounds as
	 * they are.
	 */
	public void setVideoBounds(Rectangle s) {
		shownVideoBounds = s;
	}

	protected BDLocator createLocator(int playListId, int markId) {
		// A markId of 0 or below selects the playlist without a mark.
		PlaylistMarkLocator locator;
		if (markId > 0)
			locator = new PlaylistMarkLocator(playListId, markId);
		else
			locator = new PlaylistMarkLocator(playListId);
		
		return locator;
	}
	
	
	public String getDiscId(){
		ProjectSettings settings = ProjectSettings.getInstance();
		
		// decode accepts "0x", "#" and leading-zero octal forms, so "0x1F" gives "1f". Malformed
		// text throws NumberFormatException.
		Integer discId = Integer.decode(settings.DiscID);
		if(discId != null){
			return Integer.toHexString(discId.intValue());
		}
		
		return "";
	}
	
	/**
	 * Plays the title as the player would: PSR 4 takes the number and the title's playlist starts
	 * (its target playlist, else its first). Title 0 is the top menu; without an entry for it in
	 * Titles the top menu playlist is played.
	 */
	public void jumpToTitle(int number){
		
		PlayTitle title = null;
		PlayTitle[] playTitles = Project.getInstance().getActiveDisc().Titles;
		
		if(playTitles != null){
			
			int size = playTitles.length;
			for(int i=0; i < size; i++){
				if(playTitles[i] != null)
					if(playTitles[i].getNumber()== number){
						title = playTitles[i];
						break;
					}
			}
				
		}
		
		// PSR 4 is only written when a title with that number exists, or for the top menu.
		if(title == null && number != 0)
			throw sneakyThrow(new InvalidLocatorException());
		
		((PlayerBridge)PlayerRegisters.getInstance()).setPSR(4, number);		
		if(title != null)
			Bookmarks.jumpToTitle(number);
		else
			PlayerController.notificationController.send(3021, Project.getInstance().getActiveDisc().TopMenuPl_ID);
	}
	
	protected PlaybackControl getPlaybackControl(){
	       Class class1 = playbackControlClass;
	       // The class is looked up by name once and cached in a static field. If it is absent,
	       // NoClassDefFoundError is thrown. PlaybackPlayer finds its controls by exact class name.
	       if(class1 == null)
	          try
	          {
	              class1 = Class.forName("PlaybackControlImpl");
	          }
	          catch(ClassNotFoundException classnotfoundexception)
	          {
	              throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	          }
	       
	       playbackControlClass = class1;
	       String name = class1.getName();
	       Control ctrl = ((Controller) player).getControl(name);
	       return (PlaybackControl)ctrl;		
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	static Class playbackControlClass;
}
