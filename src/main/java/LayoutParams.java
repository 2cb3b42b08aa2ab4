public class LayoutParams {

    final ScrollLayout owner;
    //states
    public boolean enabled;
    //params
    public int limit;
    public Alignment textBox;
    //state
    public int offsetX;
    public int offsetY;
    public int extent;

    public LayoutParams(ScrollLayout owner){
        this.owner = owner;
        enabled = false;
        offsetX = 0;
        offsetY = 0;
        // MAX_VALUE means there is in effect no limit.
        limit = Integer.MAX_VALUE;
        textBox = new Alignment();
        textBox.setAlignment(Alignment.CENTER);

    }

}
