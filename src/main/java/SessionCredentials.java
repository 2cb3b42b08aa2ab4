/**
 * Response carrying a session ID plus the session and password salts as public strings.
 */
public class SessionCredentials extends ResponseBase {

    public String sessionid;

    public String sessionsalt;

    public String passwordsalt;

}
