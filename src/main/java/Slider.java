/**
 * A scroll bar beside a text area: a group holding the slide (the handle image) that
 * ScrollSliderBehavior moves up and down as the text scrolls.
 */
public class Slider extends StatefulGroup {

    private LayeredComponent slide;

    public Slider(Component2 parent, String sliderName, String slideImageName) {
        super(parent, sliderName);
        // The handle is named after the slider, as "<sliderName> Slide".
        slide = new LayeredComponent(this, sliderName + " Slide", slideImageName);
        // The width follows the handle image; the height is not set here.
        setWidth(slide.getWidth());
        children.add(slide);
    }

    public Component2 getSlide() {
        return slide;
    }
}
