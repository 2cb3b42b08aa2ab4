/*
 * Component with no children that, when its superclass does not paint, clears its render box and,
 * while logging is on, outlines it. Two overlays compare equal when their render boxes match.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class Overlay extends Component2 {
  
  public boolean paint(Graphics2D g) {
    // When the superclass paints, this returns true and draws nothing more; otherwise it draws
    // itself through a new RenderContext and still returns false.
    if (!super.paint(g)) {
      // fill in for area
      RenderContext context = new RenderContext();
      context.setGraphics(g);
      
      paintSelf(context);
      
      return false;
    }
    return true;
  }
  
  public void paintSelf(RenderContext context) {
    Graphics g = context.getGraphics();
    if (!renderBox.isVisible()) return;
    
    g.clearRect(renderBox.getX(), renderBox.getY(), renderBox.getWidth(), renderBox.getHeight());
    
    if (AppState.getInstance().isLogging() == true) {
      // The outline is inset by one pixel on each side. For example, a box at (10, 20) sized
      // 100×50 gets a rectangle at (11, 21) sized 98×48.
      g.drawRect(renderBox.getX() + 1, renderBox.getY() + 1, renderBox.getWidth() - 2, renderBox.getHeight() - 2);
    }
  }
  
  // No children
  public ArrayList getChildren() {
    return new ArrayList();
  }
  
  public boolean equals(Object obj) {
    Overlay other = (Overlay) obj;
    
    // Only position and size of the render boxes are compared.
    if ( (renderBox.getX() == other.renderBox.getX()) && (renderBox.getY() == other.renderBox.getY()) 
        && (renderBox.getWidth() == other.renderBox.getWidth()) && (renderBox.getHeight() == other.renderBox.getHeight()) ) {
      return true;
    }
    return false;
  }
  
}
