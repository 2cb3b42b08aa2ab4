/**
 * Content item holding nothing but a public, directly assigned array of disc descriptions.
 */
public class DiscHolder implements ContentItem {
	
	public DiscInfo[] Discs;
	
}
