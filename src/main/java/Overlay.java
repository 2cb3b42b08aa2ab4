import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class Overlay extends Component2 {
  
  public boolean paint(Graphics2D g) {
    // Paints its own bounds only when the parent paint reports nothing drawn; the result is passed
    // through unchanged.
    if (!super.paint(g)) {
      // fill in for area
      RenderContext context = new RenderContext();
      context.setGraphics(g);
      
      paintBounds(context);
      
      return false;
    }
    return true;
  }
  
  public void paintBounds(RenderContext context) {
    Graphics g = context.getGraphics();
    // A hidden component leaves the area untouched, not even cleared.
    if (!component.isVisible()) return;
    
    g.clearRect(component.getX(), component.getY(), component.getWidth(), component.getHeight());
    
    // The outline is inset by one pixel on each side, so a 10x10 component gets an 8x8 rectangle.
    if (AppState.getInstance().isLogging() == true) {
      g.drawRect(component.getX() + 1, component.getY() + 1, component.getWidth() - 2, component.getHeight() - 2);
    }
  }
  
  // No children
  public ArrayList getChildren() {
    return new ArrayList();
  }
  
  public boolean equals(Object obj) {
    // Two overlays are equal when their components share position and size; any other object type
    // throws ClassCastException.
    Overlay other = (Overlay) obj;
    
    if ( (component.getX() == other.component.getX()) && (component.getY() == other.component.getY()) 
        && (component.getWidth() == other.component.getWidth()) && (component.getHeight() == other.component.getHeight()) ) {
      return true;
    }
    return false;
  }
  
}
