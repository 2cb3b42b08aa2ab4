/**
 * LayoutBox subtype that adds nothing beyond the LayoutBox constructor.
 */
public class BasicWidget extends LayoutBox
{

    public BasicWidget()
    {
        super();
    }
}
