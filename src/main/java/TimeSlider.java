/**
 * Horizontal time bar that maps a position from 0 to duration onto a pixel width, resizing the
 * timeline image to that width and centring an optional cursor on its end. An optional label shows
 * the position through TimeFormat. setDuration has to come before setPosition, since positions
 * above duration are dropped. attachElements puts the children into the scene and detachElements
 * takes them out.
 */
public class TimeSlider extends StatefulGroup {
    
    /* Actual time of the entire piece */
    private long duration;
    
    /* Current position in time */
    private long position;
    
    /*
     * An image showing how far the slider has progressed. It is resized to
     * reflect the current position.
     */

    private Component2 timeLineImage;
    
    /*
     * A layered component which we position according to the position
     * variable.
     */
    
    private LayeredComponent cursor;
    
    /*
     * A label showing the current time
     */
    private TextLabel timeLabel;
    
    /**
     * Full bar width in pixels, taken from the image at construction, so resizing the image for a
     * position does not change the scale.
     */
    private int barWidth;
    
    private boolean showImage;
    
    public TimeSlider(Component2 parent,
            String sliderName,
            String sliderImageName) {
        
        super(parent, sliderName);
        timeLineImage = new LayeredComponent(this,
                sliderName + " TimeLineImage",
                sliderImageName);
        
        // The group takes the image's full size before any position shrinks it.
        setWidth(timeLineImage.getWidth());
        setHeight(timeLineImage.getHeight());
        barWidth = timeLineImage.getWidth();
        children.add(timeLineImage);
        
        showImage = true;
    }
    
    public void activate(String transitionEvent) {
    }
    
    public void deactivate(String transitionEvent) {
    }
    
    public void deactivate() {
        deactivate("");
    }
    
    /**
     * The slider is its own group; it keeps no active state.
     */
    public TimeSlider getActiveGroup() {
        return this;
    }
    
    public long getDuration() {
        return duration;
    }
    
    public void setDuration(long duration) {
        this.duration = duration;
    }
    
    public long getPosition() {
        
        return position;
    }
    
    public void setPosition(long position) {
        // Positions outside 0 to duration are ignored without error, leaving the old position and
        // display.
        if (position < 0 || position > duration) {
            return;
        }
        this.position = position;
        int newWidth = pixelForTime(position);
        
        if (showImage) {
            timeLineImage.setWidth(newWidth);
        }
        
        if (cursor != null) {
            // Centres the cursor on the bar's end: with the image at X 0, a width of 75 and a
            // cursor 11 wide, 11 / 2 is 5 in integer math, giving 0 + 75 - 5 + 1 = 71.
            int newX = timeLineImage.getX() + newWidth - cursor.getWidth()
                    / 2 + 1;
            cursor.setX(newX);
        }
        
        if (timeLabel != null) {
            timeLabel.setText(TimeFormat.format(position));
            timeLabel.updateSize();
        }
    }

    public void setTime(long time) {
        setPosition(time);
    }
    
    public void seek(Long time) {
        setPosition(time.longValue());
    }

    /**
     * Linear scale in float: with duration 60000 and barWidth 300, time 15000 gives 0.25 * 300 =
     * 75. With duration 0 only time 0 passes setPosition, and 0 / 0 is NaN, which casts to 0.
     */
    public int pixelForTime(long time) {
        return ((int) (((float) time / duration) * barWidth));
        
    }
    
    public void attachElements() {
        
        for (int i = 0; i < children.size(); i++) {
            Component2 child = (Component2) children.get(i);
            child.attachTo(this);
            SceneManager.getInstance().addElement(child);
        }
        
    }
    
    public void detachElements() {
        for (int i = 0; i < children.size(); i++) {
            SceneManager.getInstance().removeElement((Component2) children.get(i));
        }
    }
    
    /**
     * The cursor also goes into children, so attachElements adds it to the scene.
     */
    public void setCursor(LayeredComponent cursor) {
        this.cursor = cursor;
        children.add(cursor);
        this.cursor.attachTo(this);
    }
    
    public LayeredComponent getCursor() {
        return cursor;
    }
    
    public void setTimeLabel(TextLabel timeLabel) {
        setTimeLabel(timeLabel, true);
    }
    
    /**
     * With attachLabel false, setPosition still updates the label but it stays out of children.
     */
    public void setTimeLabel(TextLabel timeLabel, boolean attachLabel) {
        this.timeLabel = timeLabel;
        if (attachLabel) {
            children.add(timeLabel);
            this.timeLabel.attachTo(this);
        }
    }
    
    public Component2 getTimeLineImage() {
        return timeLineImage;
    }
    
    /**
     * Changes the scale to the new image's width; the new image is not added to children here.
     */
    public void setTimeLineImage(Component2 timeLineImage) {
        this.timeLineImage = timeLineImage;
        this.barWidth = timeLineImage.getWidth();
    }
    
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }
    
    public TextLabel getTimeLabel() {
        return timeLabel;
    }
    
}
