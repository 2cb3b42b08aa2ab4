/**
 * Content item pairing a string ID with an array of preloaded images.
 */
public class CompositeGroup implements ContentItem{

	public String ID;
	public PreloadedImage[] Composites;
}
