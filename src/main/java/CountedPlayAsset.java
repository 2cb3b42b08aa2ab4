/**
 * A playlist that plays at most MaximumCount times. OnStart raises the count before the normal
 * start. Once the count reaches the limit, Play calls DoNextAction instead of playing. canBePlayed
 * reports whether a play remains. setPlayCount lets callers rearm the asset, as FbiWarningPlaylist
 * does by setting 0. The limit defaults to 1 and is replaced by the constructors that take a
 * maximum count.
 */
public class CountedPlayAsset extends Playlist2 
{
	
	public int MaximumCount =1; 
	private int mCount =0;
	
	public CountedPlayAsset()
	{
		super();
	}	
	
	public CountedPlayAsset(int assetId, String assetName, Container2 parent,String planeID,int startFrame, int endFrame, int maximumCount)
	{
		super(assetId,assetName,parent,planeID,startFrame,endFrame);
		this.MaximumCount = maximumCount;
	}
	
	public CountedPlayAsset(int playlistID, String plName,Container2 parent, String planeID, int plMaximumCount)
	{
		super(playlistID, plName, parent,planeID);
		MaximumCount = plMaximumCount;
	}
	
	public void Play()
	{
		Log.debug("Count = " + mCount);
		if (mCount >= MaximumCount)
			DoNextAction();
		else
			super.Play();
	}
	
	public int getPlayCount()
	{
		return mCount;
	}
	
	public void setPlayCount(int count)
	{
	    this.mCount = count;
	}
	
	public boolean canBePlayed()
	{
		if (mCount < MaximumCount)
			return true;
		else 
		 	return false;
	}
	
	protected void OnStart()
	{
		mCount++;
		super.OnStart();
	}
}
