/*
 * Player-control contract: set the locale, register listeners for disc state, stream responses,
 * sessions and resources, and load a profile connection or a URL.
 */
import java.net.MalformedURLException;
import java.util.Locale;

public interface MediaController {

    void setLocale(Locale language) throws CauseException;

    void addStateListener (DiscListener dl);

    void addStreamListener (ResponseListener sl);

    void addSessionListener(ContentListener cl);

    void addResourceListener(ProgressListener rl);

    void loadProfile(Connection profile) throws CauseException;

    void loadUrl(String uri) throws MalformedURLException, CauseException;

}
