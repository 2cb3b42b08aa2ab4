/**
 * Interface for objects that hold and provide access to a Handle.
 */
public interface HandleHolder
{
    /**
     * Returns the Handle associated with this object.
     *
     * @return the associated Handle
     */
    public Handle getHandle();

    /**
     * Sets the associated Handle
     *
     * @param handle to set
     */
    public void setHandle(Handle handle);

}
