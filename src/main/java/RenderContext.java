/*
 * Mutable holder for drawing state: a target image, the Graphics2D to draw with and an x/y offset.
 * Each value is read and replaced through a plain getter and setter; the offsets start at 0, and
 * the image and graphics start at null.
 */
import java.awt.Graphics2D;
import java.awt.Image;

public class RenderContext 
{
    private Image image;
    private Graphics2D graphics;
    private int offsetX = 0;
    private int offsetY = 0;

    public Graphics2D getGraphics() {
        return graphics;
    }

    public void setGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
