// holds an object together with its index
public interface IndexedObjectHolder {
    public int getIndex();

    /**
     * Index and object are set separately, so callers keep the pair consistent.
     */
    public void setIndex(int index);

    public Object getObject();

    public void setObject(Object obj);
}
