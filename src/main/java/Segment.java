/**
 * Holds one typed value with an optional start index and length, plus a flag that starts false and
 * only setFlag changes. The shorter constructors pass -1 for whichever of index and length they do
 * not take.
 */
public class Segment {
    String type;
    int index;
    int length;
    String value;
    boolean flag;
    
    public Segment (String type, int index, int length, String value) {
        this.type = type;
        this.index = index;
        this.length = length;
        this.value = value;
    }
    
    public Segment (String type, int index, String value) {
        this(type, index, -1, value);
    }
    
    public Segment (String type, String value) {
        this(type, -1, -1, value);
    }
    
    public String getType () {
        return type;
    }

    public int getIndex () {
        return index;
    }

    public int getLength () {
        return length;
    }

    public String getValue () {
        return value;
    }
    
    public boolean isFlag () {
        return flag;
    }

    public void setFlag (boolean flag) {
        this.flag = flag;
    }
}
