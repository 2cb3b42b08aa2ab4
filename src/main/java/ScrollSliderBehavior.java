/**
 * Scrolls a text view inside a TextInputField by stepSize and moves a slider to match. Event type
 * 40 lowers y, stopping at the point where y plus the text height plus maxPosition reaches the
 * area height; any other event raises y and wraps it to 0 once it reaches maxPosition. Afterwards
 * the slide's position is derived from y and pending events are dispatched.
 */
public class ScrollSliderBehavior extends Behavior {

    private int stepSize;
    private int maxPosition;
    private String targetId;
    private String sliderId;


    public boolean execute(Event event) {
        Slider slider = (Slider) ObjectRegistry.getInstance().getObject(sliderId);
        TextInputField textArea = (TextInputField) ObjectRegistry.getInstance().getObject(targetId);
        Component2 text = textArea.getTextView();
        int y = text.getY();
        if (event.getEventType() == 40) {
            y = y - stepSize;
            // At the limit the step is dropped and nothing moves.
            if (y + text.getHeight() + maxPosition <= textArea.getHeight()) {
                return successResult;
            }
        } else {
            y = y + stepSize;
            if (y >= maxPosition) {
                y = 0;
            }
        }
        text.setY(y);
        float sliderRange = textArea.getHeight() - slider.getSlide().getHeight();
        float textRange = text.getHeight() - textArea.getHeight();
        // Example: area 100 and slide 20 give sliderRange 80, and text 300 gives textRange 200; y
        // 0 puts the slide at 0 and y -200 at 80.
        slider.getSlide().setY((int) (sliderRange - sliderRange * (textRange + y) / textRange));

        EventDispatcher.getInstance().dispatchPending();
        return successResult;
    }


    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }


    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }


    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }
}
