public class LoginChallenge extends ServerMessage {
    public String challenge;
    public int saltid;
    public String sessionid;
    public int step;
}
