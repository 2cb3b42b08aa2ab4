/**
 * Layout settings for the owning ScrollLayout; a new instance is horizontal and centred, with zero
 * offset and spacing and maxSpacing at Integer.MAX_VALUE.
 */
public class LayoutParams {

    final ScrollLayout owner;
    //states
    public boolean vertical;
    //params
    public int maxSpacing;
    public Alignment alignment;
    //state
    public int offset;
    public int spacing;
    public int margin;

    public LayoutParams(ScrollLayout owner){
        this.owner = owner;
        vertical = false;
        offset = 0;
        spacing = 0;
        maxSpacing = Integer.MAX_VALUE;
        alignment = new Alignment();
        alignment.setAlignment(Alignment.CENTER);

    }

}
