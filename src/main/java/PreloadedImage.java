/*
 * Holds an AWT image with its width, height and flags; isLoaded starts false and load() has an
 * empty body.
 */
import java.awt.Image;

public class PreloadedImage extends MediaFileEntry implements ContentItem 
{

    public Image image;
	public int width,height;

    public boolean isLoaded = false;	

	public boolean isLoader;
	public String infofilepath;
	
	public void load()
	{

	}
}
