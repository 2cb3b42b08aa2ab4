/**
 * Content item carrying a single string reference.
 */
public class ReferenceHolder implements ContentItem{
	
	public String ref;
}
