/**
 * List of items accessed by index.
 */
public interface ItemList2 {

    /**
     * Returns the item at p_index, for indexes from 0 below getLength().
     */
    ScriptValue2 getItem(int p_index);

    int getLength();
}
