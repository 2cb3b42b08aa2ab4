/**
 * This class defines a content asset.
 */
public class ContentAsset implements ContentItem {
	
	/**
	 * Public fields, so they can also be changed without the getters.
	 */
	public String AssetType;
	public int Qualifier;
	/**
	 * 0 when the no-argument constructor is used; Language is always null until it is assigned.
	 */
	public int MPAARating;
	public String Language;
	
	public ContentAsset(){
		
	}
	
	public ContentAsset(String iType, int iQualifier){
		AssetType = iType;
		Qualifier =iQualifier;
	}
	
	/**
     * @return Returns the assetType.
     */
    public String getAssetType() {
        return AssetType;
    }
    /**
     * @return Returns the language.
     */
    public String getLanguage() {
        return Language;
    }
    /**
     * @return Returns the MPAA rating.
     */
    public int getMPAARating() {
        return MPAARating;
    }
    /**
     * @return Returns the qualifier.
     */
    public int getQualifier() {
        return Qualifier;
    }
}
