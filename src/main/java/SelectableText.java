/**
 * Mutable pair of a text string and its selected flag.
 */
public class SelectableText
	{
		public boolean selected = false;

		public String text;

		public SelectableText(boolean sel, String txt)
		{
			selected = sel;
			text = txt;
		}
	}
