/*
 * Time range with in and out times, an extra-info map and an identification, plus a source id that
 * getSubMenu turns into a component once and then caches.
 */
import java.util.HashMap;

class TimeSyncEntry implements TimeRange
{
    private long inTime;
    private long outTime;
    private HashMap mExtraInfo = new HashMap();
    private Identification mID = new Identification();
    private String sourceId;
    private BaseComponent2 cachedSource;
    
    public TimeSyncEntry() 
    {
        super();
    }
    
    public long getInTime()
    {
        return inTime;
    }
    
    public long getOutTime()
    {
        return outTime;
    }
    
    public HashMap getExtraInfo() 
    {
        return mExtraInfo;
    }
    
    public Identification getIdentification() 
    {
        return mID;
    }
    
    public void setInTime( long in )
    {
        this.inTime = in;
    }
    
    public void setOutTime( long out )
    {
        this.outTime = out;
    }
    
    public String getSourceId()
    {
        return sourceId;
    }
    
    public BaseComponent2 getSubMenu()
    {
        // Built on first call from the repository region for sourceId; a missing region returns
        // null and is tried again on the next call. After caching, setSourceId does not replace
        // the cached component.
        if ( cachedSource == null )
        {
            ImageSprite sprite =
                ResourceRepository.getInstance().getRegion( sourceId );
            
            if ( sprite!= null )
                cachedSource = new BaseComponent2( null, sprite );
        }
        
        return cachedSource;        
    }
    
    public void setSourceId( String sourceId )
    {
        this.sourceId = sourceId;
    }
}
