/**
 * A BasePanel whose buildActions appends a fixed set of ItemBinding rules to the inherited
 * children list. Each binding pairs a source class with a PlayerEventInfo, which targets one of
 * the three stored paths, and with a trigger kind, an int array and a delay. The path setters need
 * to run before setupRules, because each target is read at the moment its binding is built.
 */
public class RuleSetBuilder
extends BasePanel
{
	/**
	 * Target of the kind-4 bindings item4, item5 and item6, and of the kind-2 bindings item7,
	 * item6 and item5.
	 */
	private String firstPath;
	/**
	 * Target of item1 and item3 under kind 4, and of item1 and item2 under kind 2.
	 */
	private String secondPath;
	/**
	 * Target of item7 under kind 4 and of item3 under kind 2.
	 */
	private String thirdPath;
	
	public void setFirstPath(String _first){
		firstPath = _first;
	}
	
	public void setSecondPath(String _second){
		secondPath = _second;
	}
	
	public void setThirdPath(String _third){
		thirdPath = _third;
	}
	
	public RuleSetBuilder(MenuContext mc){
		super(mc);
	}
	
	/**
	 * Calls super.buildActions first, then adds the kind-4 rules, then the kind-2 rules. As a
	 * result, any bindings the parent adds come before these in children.
	 */
	protected void buildActions(){
		super.buildActions();
		addFirstRules();
		addSecondRules();
	}
	
	/**
	 * Six bindings are built with trigger kind 4, but item5 is never added to children. The same flags
	 * 2, 256 and 16 are set on each.
	 */
	private void addFirstRules(){
		// This is the only kind-4 binding aimed at thirdPath. Its one-element array holds 0, the
		// default int value.
		PlayerEventInfo info7 = new PlayerEventInfo();
		info7.addFlag(2);
		info7.addFlag(256);
		info7.addFlag(16);
		info7.setTarget(thirdPath);
		
		/* set event source */
		ItemBinding item7 = new ItemBinding();
		item7.setSourceClass(aed.class);
		item7.setEventInfo(info7);
		int[] blips7 = new int[1];
		item7.setTrigger(4,blips7 , 0);
		children.add(item7);
		
		/* Built but not added to the rule set */
		PlayerEventInfo info5 = new PlayerEventInfo();
		info5.addFlag(2);
		info5.addFlag(256);
		info5.addFlag(16);
		info5.setTarget(firstPath);
		
		ItemBinding item5 = new ItemBinding();
		item5.setSourceClass(aed.class);
		item5.setEventInfo(info5);
		int[] blips5 = new int[1];
		item5.setTrigger(4,blips5 , 0);

		PlayerEventInfo info1 = new PlayerEventInfo();
		info1.addFlag(2);
		info1.addFlag(256);
		info1.addFlag(16);
		info1.setTarget(secondPath);
		
		/* set event source */
		ItemBinding item1 = new ItemBinding();
		item1.setSourceClass(BoundsBehavior.class);
		item1.setEventInfo(info1);
		// The four values are passed in the order width, height, x, y, giving {95, 193, 971, 7}.
		int w = 95;
		int h = 193;
		int x = 971;
		int y = 7;
		int[] blips1 = new int[]{w,h,x,y};
		item1.setTrigger(4,blips1 , 0);
		children.add(item1);

		PlayerEventInfo info3 = new PlayerEventInfo();
		info3.addFlag(2);
		info3.addFlag(256);
		info3.addFlag(16);
		info3.setTarget(secondPath);
		
		/* set event source */
		ItemBinding item3 = new ItemBinding();
		item3.setSourceClass(aed.class);
		item3.setEventInfo(info3);
		int[] blips3 = new int[1];
		item3.setTrigger(4,blips3 , 0);
		children.add(item3);

		PlayerEventInfo info4 = new PlayerEventInfo();
		info4.addFlag(2);
		info4.addFlag(256);
		info4.addFlag(16);
		info4.setTarget(firstPath);

		/* set event source */
		ItemBinding item4 = new ItemBinding();
		item4.setSourceClass(PositionHolder.class);
		item4.setEventInfo(info4);
		// The PositionHolder binding takes two values, here {522, 342}. Its kind-2 counterpart
		// uses {0, 203}.
		int[] blips4 = new int[]{522, 342};
		item4.setTrigger(4, blips4, 0);
		children.add(item4);
		
		PlayerEventInfo info6 = new PlayerEventInfo();
		info6.addFlag(2);
		info6.addFlag(256);
		info6.addFlag(16);
		info6.setTarget(firstPath);

		/* set event source */
		ItemBinding item6 = new ItemBinding();
		item6.setSourceClass(ahn.class);
		item6.setEventInfo(info6);
		// The ahn binding passes {25} here and {255} under kind 2.
		int[] blips6 = new int[]{25};
		item6.setTrigger(4, blips6, 0);
		children.add(item6);
	}
	
	/**
	 * These bindings use trigger kind 2. Bindings that carry flag 1024 react to value 1, and the
	 * ahn and PositionHolder bindings fire after a 500 delay.
	 */
	private void addSecondRules(){
	// Like item1 and item3 below, this binding adds flag 1024 to the shared flags 2, 256 and 16,
	// and passes {1}.
	PlayerEventInfo info7 = new PlayerEventInfo();
    info7.addFlag(2);
    info7.addFlag(256);
    info7.addFlag(16);
    info7.addFlag(1024);
	info7.setTarget(firstPath);
    
    /* set event source */
    ItemBinding item7 = new ItemBinding();
    item7.setSourceClass(aed.class);
    item7.setEventInfo(info7);
    int[] a7 = new int[]{1};
    item7.setTrigger(2,a7 , 0);
    children.add(item7);
    
	PlayerEventInfo info6 = new PlayerEventInfo();
    info6.addFlag(2);
    info6.addFlag(256);
    info6.addFlag(16);
	info6.setTarget(firstPath);
    
    /* set event source */
    ItemBinding item6 = new ItemBinding();
    item6.setSourceClass(ahn.class);
    item6.setEventInfo(info6);
    // delay2 is set once and shared by item6 and item5. Of the other bindings here, only item2
    // passes a nonzero delay.
    int delay2 = 500;
    int[] blips6 = new int[]{255};
    item6.setTrigger(2,blips6 , delay2);
    children.add(item6);
    
    PlayerEventInfo info5 = new PlayerEventInfo();
    info5.addFlag(2);
    info5.addFlag(256);
    info5.addFlag(16);
	info5.setTarget(firstPath);
    
    /* set event source */
    ItemBinding item5 = new ItemBinding();
    item5.setSourceClass(PositionHolder.class);
    item5.setEventInfo(info5);
    int[] blips5 = new int[]{0, 203};
    item5.setTrigger(2,blips5 , delay2);
    children.add(item5);
    
	PlayerEventInfo info1 = new PlayerEventInfo();
    info1.addFlag(2);
    info1.addFlag(256);
    info1.addFlag(16);
    info1.addFlag(1024);
	info1.setTarget(secondPath);
    
    /* set event source */
    ItemBinding item1 = new ItemBinding();
    item1.setSourceClass(aed.class);
    item1.setEventInfo(info1);
    int[] blips1 = new int[]{1};
    item1.setTrigger(2,blips1 , 0);
    children.add(item1);
    
	PlayerEventInfo info2 = new PlayerEventInfo();
    info2.addFlag(2);
    info2.addFlag(256);
    info2.addFlag(16);
    info2.addFlag(1024);
	info2.setTarget(secondPath);
    
    /* set event source */
    ItemBinding item2 = new ItemBinding();
    item2.setSourceClass(BoundsBehavior.class);
    item2.setEventInfo(info2);
    int eday = 1079;
    int eaday = 35;
    int ewidth = 41;
    int eheight = 164;
    // Uses the same slot order as the kind-4 BoundsBehavior array, giving {41, 164, 1079, 35}.
    int[] blips2 = new int[]{ewidth, eheight, eday, eaday};
    item2.setTrigger(2,blips2 , 200);
    children.add(item2);
    
	PlayerEventInfo info3 = new PlayerEventInfo();
    info3.addFlag(2);
    info3.addFlag(256);
    info3.addFlag(16);
    info3.addFlag(1024);
	info3.setTarget(thirdPath);
    
    /* set event source */
    ItemBinding item3 = new ItemBinding();
    item3.setSourceClass(aed.class);
    item3.setEventInfo(info3);
    int[] blips3 = new int[]{1};
    item3.setTrigger(2,blips3 , 0);
    children.add(item3);
	}
	
	/**
	 * Only runs buildActions, so each call runs addFirstRules and addSecondRules again.
	 */
	public void setupRules(){
		buildActions();
		
	}
	
	

}
