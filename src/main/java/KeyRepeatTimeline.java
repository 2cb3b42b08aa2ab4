/**
 * On reset, builds two ItemBinding children of ItemIndexControl frames, each tied to its own set
 * of three key codes and its own slot.
 */
public class KeyRepeatTimeline extends Stage {
   
    public KeyRepeatTimeline(MenuContext aComponent) {
       super(aComponent);
    }
   
    public void onReset() {
        // DUR and SLS from the owner replace the 500 and 300 defaults; a non-numeric value makes
        // the parse throw NumberFormatException.
        long duration = 500;
        if(owner.get("DUR")!= null)
            duration = Long.parseLong(owner.get("DUR").toString());

        int sls = 300;
        if(owner.get("SLS") != null)
            sls = Integer.parseInt(owner.get("SLS").toString());

        PlayerEventInfo b = new PlayerEventInfo();
        b.addKey(2);
        b.addKey(16);
        b.addKey(8192);
        b.setSlot(-1);
        ItemBinding FB1 = new ItemBinding();
        FB1.setBehaviour(b);
        FB1.setFrameTypeClass(ItemIndexControl.class);
        FB1.addFrameDef(3, null, duration);
        children.add(FB1);

        PlayerEventInfo b2 = new PlayerEventInfo();
        b2.addKey(2);
        b2.addKey(8);
        b2.addKey(4);
        b2.setSlot(2);
        ItemBinding FB2 = new ItemBinding();
        FB2.setBehaviour(b2);
        FB2.setFrameTypeClass(ItemIndexControl.class);
        // The second binding splits the duration around a zero-length step: with the defaults it
        // is a 250 ms frame with offset -300, then the 1920 frame, then another 250 ms frame.
        FB2.addFrameDef(1, new int[] {-sls}, duration / 2);
        FB2.addFrameDef(2, new int[] {1920}, 0);
        FB2.addFrameDef(3, null, duration / 2);
        children.add(FB2);
    }
}
