/**
 * This class represents an image asset entry.
 */
public class ImageAssetEntry implements ContentItem
{
   public String image;
   public Image2 trooper;
   public PlacedRectangle marauder;
}
