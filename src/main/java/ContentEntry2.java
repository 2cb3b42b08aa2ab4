public class ContentEntry2 implements ContentItem
{
    public String id;

    public KeyValuePair Att[];

	public KeyValuePair ExtraInfo[];

	public NamedItem GIDInfo[];

    public ReferenceHolder SkinRef[];
    
    /**
     * Gets the value of the "ImageName" attribute.
     * @return the image name or <code>null</code> if the attribute
     * is not present.
     */
    public String getImageName()
    {
        // Att must be non-null, and each entry must have a non-null key; the first match wins.
        for (int i = 0; i < Att.length; i++)
        {
            if(Att[i].key.equals("ImageName"))
                return Att[i].value;
        }
        return null;
    }
}
