/**
 * Response data carrying a challenge string, salt id, session id and step number.
 */
public class LoginChallenge extends ResponseBase {
    public String challenge;
    public int saltid;
    public String sessionid;
    public int step;
}
