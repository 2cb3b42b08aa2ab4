public interface MenuItem extends ScriptValue2 {
    String getName();

    ImageResource getNormalImage();

    ImageResource getHoverImage();

    String getDescription();

    String getTooltip();

    String getCategory();
}
