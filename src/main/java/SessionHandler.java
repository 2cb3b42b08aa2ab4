/**
 * Registers, unregisters and looks up entries keyed by two domains, a port, a host and a register
 * type; lookup returns a SourceException.
 */
public interface SessionHandler {
    public void register(String domain1, String domain2, int port, String host, int registerType);

    public void unregister(String domain1, String domain2, int port, String host, int registerType);

    public SourceException lookup(String domain1, String domain2, int port, String host, int registerType);
}
