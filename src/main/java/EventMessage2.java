/**
 * Mutable pair of an integer id and a data object; setData and setRawData overwrite the same
 * field.
 */
public class EventMessage2 {
    public int id;
    public Object data;

    public EventMessage2(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public void setData(MenuEntry menu) {
        this.data = menu;
    }
    public void setRawData(Object data) {
        this.data = data;
    }

}
