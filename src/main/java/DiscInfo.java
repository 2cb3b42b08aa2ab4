/**
 * Plain data holder: disc containers and supported language strings.
 */
public class DiscInfo implements ContentItem
{
	public Container2[] Discs;
	public String[] SupportedLanguages;
}
