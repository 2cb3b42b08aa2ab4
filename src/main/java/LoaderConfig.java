/**
 * Content item of loader settings; both positions stay -1 until assigned.
 */
public class LoaderConfig implements ContentItem {

	public String loadertype;
	public String[] loaderregions;
	public int loaderinterval;
	// optional
	public int loaderPosX = -1;
	public int loaderPosY = -1;
}
