/**
 * A SessionHandler whose shared INSTANCE ignores register calls, while unregister and lookup
 * always throw a SourceException built from their five arguments, so lookup never returns.
 */
class ThrowingHandler implements SessionHandler {

    static final ThrowingHandler INSTANCE = new ThrowingHandler();

    public void register(String host, String cookie, int code, String detail, int offset) {
    }

    public void unregister(String host, String cookie, int code, String detail, int offset) {
        throw new SourceException(host, cookie, code, detail, offset);
    }

    public SourceException lookup(String host, String cookie, int code, String detail, int offset) {
        throw new SourceException(host, cookie, code, detail, offset);
    }
}
