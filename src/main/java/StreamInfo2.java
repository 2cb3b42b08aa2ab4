/**
 * Value holder for a stream's profile and id, with an optional content type and an enabled flag;
 * getProfileID and getStreamID return the same values as getProfile and getId.
 */
public class StreamInfo2 {
    private String profile;
    private String id;
    private String contentType;
    /**
     * Stays true unless the constructor that takes a boolean, or setEnabled, changes it.
     */
    private boolean enabled = true;

    public StreamInfo2(String profile, String id)
    {
        this.profile = profile;
        this.id = id;
    }
    
    public StreamInfo2(String profile, String id, boolean enabled)
    {
        this.profile = profile;
        this.id = id;
        this.enabled = enabled;
    }

    /**
     * Only this constructor sets contentType; the other two leave it null.
     */
    public StreamInfo2(String profile, String id, String contentType)
    {
        this.profile = profile;
        this.id = id;
        this.contentType = contentType;
    }

    public String getProfile ()
    {
        return profile;
    }

    public String getProfileID()
    {
        return getProfile();
    }

    public String getStreamID()
    {
        return getId();
    }

    public String getId ()
    {
        return id;
    }

    public String getContentType()
    {
        return this.contentType;
    }

    public void setId(String streamId) {
        this.id = streamId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Whether the event is passed on to the other profiles of the sender's profile group.
     */
    public boolean isGroupWide() {
        // Gives the same value as isEnabled.
        return isEnabled();
    }
}
