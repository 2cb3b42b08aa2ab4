/*
 * A component group whose children are either stacked, each attached to the previous child, or
 * attached to the group itself. In the second case the group grows to fit children that clip to
 * their bounds. Copies rebuild the chain of children through addChild.
 */
import java.awt.Graphics2D;
import java.util.ArrayList;

public class PanelGroup extends Component2 {

	protected ArrayList children;
	protected boolean stackChildren = true;
	
	public PanelGroup(Component2 c, boolean stackChildren) {
		super(c);
		children = new ArrayList();
		this.stackChildren = stackChildren;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList getChildList() {
		ArrayList a = new ArrayList();
		
		if(children != null)
			a = children;
		
		return a;
	}
	
	/**
	 * A copy, so callers can iterate while children are added or removed.
	 */
	public ArrayList getChildren() {
		ArrayList a = new ArrayList();
		if(children != null)
			a.addAll(children);
		return a;
	}

	public void add(Component2 child) {
		addChild(child);
	}

	public boolean draw(Graphics2D grp) {
		return super.draw(grp);
	}
	
	public void addChild(Component2 xfi2d) {
		if(stackChildren && children.size() > 0) {
			xfi2d.attachTo((Component2)children.get(children.size()-1));
		} else {
			xfi2d.attachTo(this);
			int fx = xfi2d.box.getX() + xfi2d.box.getWidth();
		
			// Only a child that clips to its bounds makes the group wider or taller.
			if(xfi2d.isClipToBounds() && fx > box.getWidth()) {
				setWidth(fx);
			}
		
			int fy = xfi2d.box.getY() + xfi2d.box.getHeight();
		
			if(xfi2d.isClipToBounds() && fy > box.getHeight()) {
				setHeight(fy);
			}
		}
	
		children.add(xfi2d);
		// A child added after the group has started or finished is started too, so it does not
		// stay in its initial state.
		if ((playState == StatusCodes2.RUNNING|| playState == StatusCodes2.FINISHED) && xfi2d.getPlayState() == StatusCodes2.INITIAL)
			xfi2d.setPlayState(StatusCodes2.RUNNING);
	}

	public Component2 copy() {
		PanelGroup e = (PanelGroup) super.copy();
		
		e.children = new ArrayList();
		
		// Adding the copies through addChild reattaches each one to the copied group or to the
		// previous copy, not to the original.
		for(int i = 0; i < children.size(); i++) {
			Component2 child = (Component2) children.get(i);
			Component2 childCopy = child.copy();
			e.addChild(childCopy);
		}
		
		return e;
	}
	
	
	
}
