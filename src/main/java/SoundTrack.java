/*
 * Media file entry that creates its own HAVi HSound when constructed.
 */
import org.havi.ui.HSound;

public class SoundTrack extends MediaFileEntry implements ContentItem {

	public HSound sound;
	protected int timestamp;
	public boolean useSoundBDMV = false;
    
	public SoundTrack() {		
		this.sound = new HSound();		
	}

}
