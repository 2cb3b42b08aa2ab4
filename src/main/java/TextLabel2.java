/*
 * Draws a single line of text sized by the project graphics' font metrics. Each setText or setSize
 * call remeasures the component's width and height. paintSelf draws with drawString while the
 * project controller is active, and otherwise through a DVB text layout over a 1920 by 1080 area
 * with insets taken from the render box. getBounds clips the box to the parent and to the clipper,
 * and logging adds a blue outline.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.dvb.ui.DVBTextLayoutManager;
import org.havi.ui.HVisible;

public class TextLabel2 extends Component2
{
    private String text;
    private String fontName;
    private Font font;
    private DVBTextLayoutManager textLayout;
    private Color textColor = Color.black;
    
    
    /**
     * Builds a plain font from the given name and size; width and height are set later, by setText
     * or setSize.
     */
    public TextLabel2(String fontName, int size)
    {
        this.fontName = fontName;
        this.font = new Font(this.fontName, Font.PLAIN, size);    
        textLayout = new DVBTextLayoutManager();
    }
    
    
    /**
     * Takes the font from the project model's graphics, so that model must exist before
     * construction.
     */
    public TextLabel2()
    {
        font = ProjectController.projectModel.getGraphics().getFont();
        fontName = font.getName();
        textLayout = new DVBTextLayoutManager();
    }

    public void paintSelf(RenderContext renderContext)
    {       
        Graphics g = renderContext.getGraphics();

        // Nothing is drawn, not even the debug outline, when the box is hidden or scaled to zero
        // height.
        if (!renderBox.isVisible())
            return;
        if (renderBox.getScaleY() == 0) 
            return;

        if (ProjectController.getInstance().isActive())
        {
             g.setFont(font);
             // drawString places the baseline at the given y, so the text sits on the render box's
             // bottom edge.
             g.drawString(text, renderBox.getX(), renderBox.getY() + renderBox.getHeight());
         }
        else
        {
        
            // A fresh HVisible is built on each paint, only to carry font, colour and alignment
            // into the layout manager.
            HVisible label = new HVisible();
            label.setFont(font);
            label.setBounds(0, 0, 1920, 1080);
            label.setVisible(true);
            label.setEnabled(true);
            label.setForeground(textColor);
            label.setHorizontalAlignment(1);
            label.setVerticalAlignment(4);
            
            
            // Insets are distances from the edges of the 1920x1080 surface.
            Insets insets = new Insets(renderBox.getY(),
                                       renderBox.getX(),
                                       1080 - (renderBox.getY() + renderBox.getHeight()), 
                                       1920 - (renderBox.getX() + renderBox.getWidth()));
    
   
            // For a box at x 100 and y 50, 300 by 40, the insets are 50 top, 100 left, 990 bottom
            // and 1520 right.
            textLayout.render(text, g, label, insets);
        }             
        
        if (AppState.getInstance().isLogging())
        {

            

            Color c = g.getColor();
            g.setColor(Color.blue);
            // Verbose logging outlines the full box; otherwise the outline is inset by one pixel
            // on each side, and the previous colour is restored afterwards.
            if (AppState.getInstance().isVerbose())
                g.drawRect(renderBox.getX(), renderBox.getY(), renderBox.getWidth(), renderBox.getHeight());
            else
                g.drawRect(renderBox.getX() + 1, renderBox.getY() + 1, renderBox.getWidth() - 2, renderBox.getHeight() - 2);
            g.setColor(c);
        }             

    }
    
    public boolean paint(Graphics2D g)
    {   
       
        // A true result from Component2.paint ends painting here and is passed on; otherwise the
        // label draws itself and returns false.
        if (super.paint(g))
        {
            return true;
        }
        
        RenderContext renderContext = new RenderContext();
        renderContext.setGraphics(g);
        
        paintSelf(renderContext);
        return false;
    }
    
        
    public Rectangle getBounds()
    {
        // With clipToBounds, a missing parent rectangle or no overlap with it gives null, and the
        // clipper applies only to a non-null result. Example: box (0,0,100,20) in parent
        // (50,0,100,100) gives (50,0,50,20).
        Rectangle rect1 = new Rectangle(renderBox.getX(), renderBox.getY(), renderBox.getWidth(), renderBox.getHeight());
        
        if (parent != null && clipToBounds)
        {
            Rectangle parentRect = parent.getBounds();
            if (parentRect != null && rect1.intersects(parentRect))
            {
                rect1 = rect1.intersection(parentRect);
            }
            else
            {
                rect1 = null;
            }
        }
        
        if (clipper != null && rect1 != null)
        {
            rect1 = rect1.intersection(clipper.getBounds());
        }
        return rect1;
    }
    
    public void setText(String t)
    {
        this.text = t;
        updateMetrics();
    }
    
    private void updateMetrics()
    {
        // font metrics need a graphics object
        FontMetrics metrics = ProjectController.projectModel.getGraphics().getFontMetrics(font);
        
        // Width is the pixel width of the whole string and height is the font's full line height,
        // with no padding.
        setWidth(metrics.stringWidth(text));
        setHeight(metrics.getHeight());
    }
    
    public ArrayList getChildren()
    {
        // no children of this
        return new ArrayList();
    }
    
    public void setSize(int size)
    {
        // The font name is reused and the style is always plain; only the size changes.
        this.font = new Font(this.fontName, Font.PLAIN, size);
        updateMetrics();
    }
    
    public Color getColor()
    {
        return textColor;
    }
    
    public void setColor(Color color)
    {
        // Used only on the HVisible path; the drawString path keeps whatever colour g already has.
        this.textColor = color;
    }
}
