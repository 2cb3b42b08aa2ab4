/**
 * Script-visible menu entry that exposes its name, two image lists, texts and category.
 */
public interface MenuItem extends ScriptValue2 {
    String getName();

    NodeList getNormalImage();

    NodeList getHoverImage();

    String getDescription();

    String getTooltip();

    String getCategory();
}
