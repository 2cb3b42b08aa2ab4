/**
 * This class represents an image asset entry.
 */
public class ImageAssetEntry implements ContentItem
{
   public String image;
   public PreloadedImage trooper;
   public Rect marauder;
}
