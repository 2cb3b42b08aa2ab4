/*
 * Produces, when a selector has been set, one AnimationTask that moves it from 0 to 1 through an
 * IntArrayInterpolator; setSelector and add(Selector) forward to setArtwork, and
 * add(PlayerEventInfo) to setBehaviour.
 */
import java.util.ArrayList;

public class ItemList extends ItemBinding{
	private Selector artwork;
	
	public ArrayList generate(ConfigBundle cubmla,Menu menu){
        
        ArrayList timelines = new ArrayList();
        
        // With no selector the returned list is empty, not null.
        if(artwork != null){
	        IntArrayInterpolator in = new IntArrayInterpolator();
	        
	        AnimationTask task = new AnimationTask(in,
	                this.artwork,
	                new int[1], // start at 0
	                new int[]{1},// end at 1
	                0, 
	                0); 
	        timelines.add(task);
	        
        }

        return timelines;
    }
	
	public void setArtwork(Selector artwork){
		this.artwork = artwork;
	}

	public void setSelector(Selector artwork){
		setArtwork(artwork);
	}

	public void add(Selector artwork){
		setArtwork(artwork);
	}

	public void add(PlayerEventInfo behaviour){
		setBehaviour(behaviour);
	}
}
