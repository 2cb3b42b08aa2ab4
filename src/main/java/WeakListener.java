/**
 * Callback that receives a publisher, an integer event code and data.
 */
public interface WeakListener {
    void dispatch(java.lang.Object publisher, int revent, java.lang.Object data);
}
