/**
 * Mutable bean pairing a string key with a string description; both start null and have plain
 * getters and setters.
 */
public class KeyValuePair2
{
    private String key;
    private String description;
    
    public KeyValuePair2()
    {
    }

    public String getKey()
    {
        return key;
    }
    
    public void setKey( String key )
    {
        this.key = key;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription( String description )
    {
        this.description = description;
    }
}
