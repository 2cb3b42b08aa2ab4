/*
 * Lays out a string of bitmap-font text into lines and paints them. layout() splits the text
 * buffer into runs (TextLayout), spacers and icon runs grouped in LayoutContainer2 lines. It then
 * either splits overflowing lines or shrinks the scale to fit size, and arrangeLines() sets each
 * line's padding from the alignments. paint() draws the lines at those paddings, so any setter
 * must be followed by layout() before paint() shows the change. Character handling is driven by
 * mutable tables: spacing widths, line-break and standalone characters, and font-toggle
 * characters.
 */
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TextBlock implements Cloneable {
    /**
     * Offset and total extent of the arranged text within size, set by arrangeLines; x and y are 0
     * when size is unset.
     */
    private Rectangle bounds;
    private BitmapFont font;
    /**
     * Scale pushed into the lines during arrangeLines; computeScale may lower it below baseScale
     * when the text overflows size.
     */
    private float scale;
    /** The scale last set through setScale; computeScale goes back to it when the text fits. */
    private float baseScale = 1.0f;
    private boolean shrinkToFit;
    private boolean splitOverflow;
    /**
     * When true, each line is a column: lines advance along x, and a line's own extent is measured
     * by its content height.
     */
    private boolean horizontal;
    private ArrayList lines;
    private Alignment vertAlign;
    private Alignment horizAlign;
    /**
     * Characters that become Spacers instead of glyphs, mapped to their width as an Integer.
     */
    private Map charWidths;
    /**
     * Characters that end the current line; holds only the newline by default.
     */
    private ArrayList lineBreakChars;
    /**
     * Characters that close the current run right after being appended, which lets
     * splitOverflowLines break after them; empty by default.
     */
    private ArrayList standaloneChars;
    /**
     * Target box for alignment, splitting and scaling; null means the box is taken from the
     * content on each layout.
     */
    private Dimension size;
    /**
     * Toggle characters mapped to the font used after them; the toggle characters themselves are
     * never drawn.
     */
    private Map fontOverrides;
    private int lineGap = 0;
    private boolean clipped = false;
    /**
     * Source text; layout rebuilds all lines from it each time.
     */
    private StringBuffer textBuff;

    public Rectangle getBounds() {
        return bounds;
    }

    public TextBlock(BitmapFont font) {
        this.font = font;
        lines = new ArrayList();

        vertAlign = new Alignment();
        horizAlign = new Alignment();

        charWidths = new HashMap();

        // Both the ordinary and the no-break space take the font's own space width; CharTables
        // values are put afterwards and win for any key they share.
        this.charWidths.put(new Character(' '), new Integer(this.font.spacewidth));
        this.charWidths.put(new Character('\u00A0'), new Integer(this.font.spacewidth));
        this.charWidths.putAll(CharTables.getCharValues());
        standaloneChars = new ArrayList();

        lineBreakChars = new ArrayList();
        lineBreakChars.add(new Character('\n'));

        this.bounds = new Rectangle();
        // A named character gets an override font only when the font manager finds a font named by
        // this font's ID followed by that name; other names are skipped.
        Map charNames = CharTables.getCharNames();
        Iterator i = charNames.keySet().iterator();
        fontOverrides = new HashMap();
        while(i.hasNext())
        {
            Object o = i.next();
            BitmapFont gf = FontManager.getInstance().getFontByNameOrAlias(font.ID + charNames.get(o));

            if(gf != null)
                fontOverrides.put(o, gf);
        }

        textBuff = new StringBuffer();
        scale = 1.0f;
    }

    /**
     * Rebuilds lines from textBuff, grouping characters into runs that share one font; a run is
     * closed whenever a spacer, standalone character, icon, font toggle or line break comes up.
     */
    public void layout() {
        lines.clear();
        TextLayout currentString = new TextLayout(font);
        LayoutContainer2 currentLine = new LayoutContainer2(horizontal);

        BitmapFont currentFont = font;
        Character curChar;
        String overrideTag = null;
        int i = 0, ii = 0, length = textBuff.length();

        while(i < length)
        {
            curChar = new Character(textBuff.charAt(i));

            // an <Image>name<Image> tag inserts an icon into the line
            if(curChar.charValue() == '<')
            {
                Character tagChar;
                // Collect up to and including the next '>' so overrideTag holds the whole tag; if
                // it is not an Image tag nothing is consumed and the '<' falls through to the
                // checks below as an ordinary character.
                overrideTag = new String(curChar.toString());
                ii = i + 1;
                while(ii < length)
                {
                    tagChar = new Character(textBuff.charAt(ii));
                    overrideTag += tagChar;
                    if(tagChar.charValue() == '>')
                        break;
                    ii++;
                }
                if(overrideTag.equals("<Image>"))
                {
                    // Example: for "A<Image>star<Image>B" the opening tag ends at index 7, the
                    // name "star" is read from 8 to 11, the closing tag spans 12 to 18, and
                    // scanning resumes at 19 with 'B'.
                    String iconStr = "";
                    ii++;
                    while(ii < length)
                    {
                        tagChar = new Character(textBuff.charAt(ii));

                        if (tagChar.charValue() == '<')
                        {
                            overrideTag = new String(tagChar.toString());
                            break;
                        }

                        iconStr += tagChar;

                        ii++;
                    }

                    // Skip the '<' already placed in overrideTag, then read the rest of the
                    // closing tag.
                    ii++;
                    while(ii < length)
                    {
                        tagChar = new Character(textBuff.charAt(ii));
                        overrideTag += tagChar;
                        if(tagChar.charValue() == '>')
                            break;
                        ii++;
                    }
                    if(overrideTag.equals("<Image>"))
                    {
                        // The icon name is added to the pending run, which is closed and replaced
                        // by a fresh run in the current font; the line is also marked to stretch
                        // its children.
                        currentString.addString(iconStr);
                        currentLine.addChild(currentString);
                        currentString = new TextLayout(currentFont);
                        i = ii + 1;
                        currentLine.setStretchChildren(true);
                        continue;
                    }
                }
            }
            // Spacing characters flush any non-empty run and add a Spacer of the mapped width
            // along the line's direction: (0, w) for columns, (w, 0) for rows.
            if(charWidths.get(curChar) != null)
            {
                int spaceWidth = ((Integer) charWidths.get(curChar)).intValue();
                if(currentString.getGlyphs().size() > 0)
                    currentLine.addChild(currentString);
                Spacer newSpace;

                // place a spacer of the required space
                if(horizontal)
                    newSpace = new Spacer(0,spaceWidth);
                else
                    newSpace = new Spacer(spaceWidth, 0);

                currentLine.addChild(newSpace); // add spacer
                currentString = new TextLayout(currentFont);
            }
            else if(standaloneChars.contains(curChar))
            {
                // The standalone character ends the run it is appended to, so it shares a run only
                // with the characters before it.
                currentString.addChar(curChar.charValue());
                currentLine.addChild(currentString);
                currentString = new TextLayout(currentFont);
            }
            else if(lineBreakChars.contains(curChar))
            {
                // We have a line break
                // Make sure the string has been added
                if(!currentLine.getChildren().contains(currentString))
                {
                    // It hasn't so we can add the string now
                    if(currentString.getGlyphs().size() > 0)
                    {
                        currentLine.addChild(currentString);
                        currentString = new TextLayout(currentFont);
                    }
                    else if(font.FontRegions.length > 0)
                    {
                        // A line break with no pending glyphs still needs an extent, so the empty
                        // line gets a spacer as tall as the font's first region; a font with no
                        // regions leaves the line without children.
                        Spacer spacer=null;
                        if(horizontal)
                            spacer= new Spacer(font.FontRegions[0].getHeight(),0);
                        else
                            spacer = new Spacer(0, font.FontRegions[0].getHeight());

                        currentLine.addChild(spacer);

                    }
                }
                // The line is stored even when empty, unlike the final line below, which is kept
                // only if it has children.
                lines.add(currentLine);
                currentLine = new LayoutContainer2(horizontal);

            }
            else if(fontOverrides.get(curChar) != null)
            {
                /*
                 * We have hit a character that switches the font: add the
                 * current string and start a new one
                 */
                if(font == currentFont)
                    currentFont = (BitmapFont) fontOverrides.get(curChar);
                else
                    currentFont = font;


                // The toggle above always returns to the base font while an override is active,
                // whatever the character maps to; e.g. with 'X' mapped to a second font, "aXbXc"
                // draws a and c in the base font and b in the override. The run built so far is
                // flushed in its previous font.
                if(currentString.getGlyphs().size() > 0)
                    currentLine.addChild(currentString);

                // make a new string
                currentString = new TextLayout(currentFont);
            }
            else
            {
                // this is a normal character
                currentString.addChar(curChar.charValue());
            }
            i++;
        }
        // Flush the trailing run and line, so text without a final line break still produces its
        // last line, while empty text leaves lines empty.
        if((!currentLine.getChildren().contains(currentString)) && currentString.getGlyphs().size() > 0)
            currentLine.addChild(currentString);
        if((!lines.contains(currentLine)) && currentLine.getChildren().size() > 0 )
            lines.add(currentLine);
        // With both modes on, only the scale is shrunk and no line is split.
        if(splitOverflow && shrinkToFit)
            computeScale();
        else if(splitOverflow)
            splitOverflowLines();
        else if(shrinkToFit)
            computeScale();

        arrangeLines();
    }

    /**
     * Move TextLayout children which cause line rect.size to be exceeded to the next line
     */
    private void splitOverflowLines()
    {
        // Splitting needs a box to measure against; with size null every line is left whole.
        if(size == null)
            return;

        TextLayout currentChild = null;
        // Lines inserted below are visited by this same loop, so an overflowing tail keeps
        // splitting into further lines.
        for(int i = 0; i < lines.size(); i++)
        {
            LayoutContainer2 layout = (LayoutContainer2) lines.get(i);
            LayoutContainer2 nextLine = new LayoutContainer2(horizontal);
            layout.layoutChildren();
            // Overflow is measured along the line: content height for columns, content width for
            // rows; a line down to one child is left overflowing.
            while (((horizontal && layout.getContentHeight() > size.height) || (!horizontal && layout.getContentWidth() > size.width))
                    && layout.getChildren().size() > 1)
            {
                currentChild = layout.removeLastChild();
                nextLine.insertChild(0, currentChild);
                // A Spacer moved to the next line brings the child before it along, so a run
                // travels together with the spacer that follows it.
                if (currentChild instanceof Spacer && layout.getChildren().size() > 1) // assume it's a space
                    nextLine.insertChild(0, layout.removeLastChild());
                layout.layoutChildren();
                // The new line is inserted once, directly after the line being split, when its
                // first child is moved.
                if(!lines.contains(nextLine))
                    lines.add(i + 1, nextLine);
            }
        }
    }

    private void computeScale()
    {
        int totalWidth = 0;
        int totalHeight = 0;

        if(size == null)
            return;

        for(int i = 0; i < lines.size(); i++)
        {
            LayoutContainer2 layout = (LayoutContainer2) lines.get(i);
            layout.layoutChildren();

            if(horizontal)
            {
                if(layout.getContentHeight() > totalHeight)
                    totalHeight = layout.getContentHeight();

                totalWidth += layout.getContentWidth() + font.getLineSpacing() + lineGap;
            }
            else
            {
                if(layout.getContentWidth() > totalWidth)
                    totalWidth = layout.getContentWidth();

                totalHeight += layout.getContentHeight() + font.getLineSpacing() + lineGap;

            }
        }
        // A zero size dimension makes its ratio infinite for any content, and the scale then
        // becomes 0; zero content over a zero dimension gives NaN, which counts as fitting.
        float scaleXChange = ((float) totalWidth) / ((float) size.width);
        float scaleYChange = ((float) totalHeight) / ((float) size.height);

        // if it fits, go back to the scale set through setScale
        if (!(scaleXChange > 1.0f || scaleYChange > 1.0f))
        {
            scale = baseScale;
            return;
        }

        if (scaleXChange > scaleYChange)
            scale = 1.0f / scaleXChange;
        else
            scale = 1.0f / scaleYChange;
    }

    /**
     * Pushes scale into every line and re-lays it out so content sizes reflect the new scale.
     */
    private void applyScale()
    {
        for(int i = 0; i < lines.size(); i++)
        {
            LayoutContainer2 layout = (LayoutContainer2) lines.get(i);
            layout.setScale(scale);
            layout.layoutChildren();
        }
    }
    /**
     * Measures the lines, sets bounds, and pads each line so the block sits inside size according
     * to the alignments.
     */
    private void arrangeLines()
    {

        if (scale != 1.0f)
            applyScale();

        int totalWidth = 0;
        int totalHeight= 0;
        LayoutContainer2 curLine = null;

        // cap total width and height and calculate max widths and heights
        for(int i = lines.size() - 1; i >= 0; i--)
        {

            curLine = (LayoutContainer2) lines.get(i);

            curLine.layoutChildren();

            if(horizontal)
            {
                // vertical lines, the max height is really max width
                if(curLine.getContentHeight() > totalHeight)
                    totalHeight = curLine.getContentHeight();

                totalWidth += curLine.getContentWidth() + font.getLineSpacing() + lineGap;
            }
            else
            {
                // horizontal lines, the max width is really max width
                if(curLine.getContentWidth() > totalWidth)
                    totalWidth = curLine.getContentWidth();

                totalHeight += curLine.getContentHeight() + font.getLineSpacing() + lineGap;
            }
        }

        // Drop the spacing counted after the last line; e.g. three rows 20 high with spacing 4 and
        // gap 2 give 3*26 - 6 = 72.
        if(horizontal)
        {
            if(totalWidth != 0)
                totalWidth -= font.getLineSpacing() + lineGap;
        }
        else
            if(totalHeight != 0)
                totalHeight -= font.getLineSpacing() + lineGap;

        int vStartX = 0, vStartY = 0, hStartX = 0, hStartY = 0;
        // With no size, the box is the content itself, so every alignment offset below works out
        // to 0.
        boolean autoSize = (size == null);
        if (autoSize)
            size = new Dimension(totalWidth,totalHeight);

        if(horizontal)
        {

            // CENTER takes half the leftover space and TOP takes all of it; any other value leaves
            // 0. When content exceeds size the leftover is negative, and >> 1 rounds it down.
            if(vertAlign.getVertical() == Alignment.CENTER)
                hStartY = (size.height - totalHeight) >> 1;
            else if(vertAlign.getVertical() == Alignment.TOP)
                hStartY = size.height - totalHeight;

            if(horizAlign.getHorizontal() == Alignment.CENTER)
                hStartX = (size.width - totalWidth) >> 1;
            else if(horizAlign.getHorizontal() == Alignment.RIGHT)
                hStartX = size.width - totalWidth;

            bounds.x = hStartX;
            bounds.y = hStartY;
        }
        else
        {
            // Example: width 200 and content 150 give an offset of 25 for CENTER, 50 for RIGHT and
            // 0 otherwise.
            if (horizAlign.getHorizontal() == Alignment.CENTER)
                vStartX = (size.width - totalWidth) >> 1;
            else if (horizAlign.getHorizontal() == Alignment.RIGHT)
                vStartX = size.width - totalWidth;

            if (vertAlign.getVertical() == Alignment.CENTER)
                vStartY = (size.height - totalHeight) >> 1;
            else if (vertAlign.getVertical() == Alignment.TOP)
                vStartY = size.height - totalHeight;

            bounds.x = vStartX;
            bounds.y = vStartY;
        }

        // Restore the unset size so the next layout measures the content again.
        if(autoSize)
        {
            bounds.x = 0;
            bounds.y = 0;
            size = null;
        }

        bounds.width = totalWidth;
        bounds.height = totalHeight;
        // Used to walk row lines front to back while i counts down.
        int index = lines.size();

        for(int i = lines.size() - 1; i >= 0; i--)
        {
            if(horizontal)
            {
                // Columns are placed in reverse list order: the last line gets the first x offset,
                // and each column is aligned vertically against the tallest one.
                LayoutContainer2 currentLine = (LayoutContainer2) lines.get(i);
                if(vertAlign.getVertical() == Alignment.CENTER)
                {
                    currentLine.setPaddingTop(hStartY + ((totalHeight - currentLine.getContentHeight()) >> 1));
                }
                else
                if(vertAlign.getVertical() == Alignment.TOP)
                    currentLine.setPaddingTop(hStartY + (totalHeight - currentLine.getContentHeight()));
                else
                    currentLine.setPaddingTop(0);
                currentLine.setPaddingLeft(hStartX);
                hStartX += currentLine.getContentWidth() + font.getLineSpacing() + lineGap;
            }
            else
            {
                // index - i - 1 runs from 0 to n-1, so rows are stacked top to bottom in list
                // order, each aligned horizontally against the widest row.
                LayoutContainer2 currentLine = (LayoutContainer2) lines.get(index - i - 1);
                if(horizAlign.getHorizontal() == Alignment.CENTER)
                    currentLine.setPaddingLeft(vStartX + ((totalWidth - currentLine.getContentWidth()) >> 1));
                else
                if(horizAlign.getHorizontal() == Alignment.RIGHT)
                    currentLine.setPaddingLeft(vStartX + (totalWidth - currentLine.getContentWidth()));
                else
                    currentLine.setPaddingLeft(0);
                currentLine.setPaddingTop(vStartY);
                vStartY += currentLine.getContentHeight() + font.getLineSpacing() + lineGap;
            }
        }
    }

    /**
     * Draws each line at the given origin plus the padding set by the last arrangeLines.
     */
    public void paint(Graphics2D gc, int x, int y)
    {
        clipped = false;

        // draw all the lines
        LayoutContainer2 nextLine = null;
        int len = lines.size();
        for(int i = 0; i < len; i++)
        {
            nextLine = (LayoutContainer2) lines.get(i);

            nextLine.paintChildren(gc, x + nextLine.getPaddingLeft(), y + nextLine.getPaddingTop());

            // clipped becomes true if any line's wasDrawn reports true during this call; it is
            // reset at the start of every paint.
            clipped = clipped || nextLine.wasDrawn();
        }

    }

    /**
     * A null text is ignored and the previous text is kept.
     */
    public void setText(String text)
    {
        if (text != null) {
            this.textBuff = new StringBuffer(text);
        }
    }

    public String getText() {
        return textBuff.toString();
    }

    public Alignment getVertAlign()
    {
        return vertAlign;
    }

    public Alignment getHorizAlign()
    {
        return horizAlign;
    }

    /**
     * Returns the live list; characters added here take effect on the next layout.
     */
    public ArrayList getLineBreakChars()
    {
        return lineBreakChars;
    }

    /**
     * Also live; characters added here take effect on the next layout.
     */
    public ArrayList getStandaloneChars()
    {
        return standaloneChars;
    }

    public boolean isShrinkToFit()
    {
        return shrinkToFit;
    }

    public boolean isSplitOverflow()
    {
        return splitOverflow;
    }

    public Dimension getSize()
    {
        return size;
    }

    public void setSize(Dimension size)
    {
        this.size = size;
    }

    public void setWidth(int width)
    {
        // Building the box from one dimension leaves the other at 0 until it is set, and
        // splitOverflowLines and computeScale measure against that 0.
        if(size == null)
            size = new Dimension(width, 0);
        size.width = width;
    }

    public void setHeight(int height)
    {
        if(size == null)
            size = new Dimension(0, height);
        size.height = height;
    }

    public void setShrinkToFit(boolean shrinkToFit)
    {
        this.shrinkToFit = shrinkToFit;
    }

    public void setSplitOverflow(boolean splitOverflow)
    {
        this.splitOverflow = splitOverflow;
    }

    public boolean isHorizontal()
    {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal)
    {
        this.horizontal = horizontal;
    }

    /**
     * Maps a toggle character to a font, replacing any override the constructor found for it.
     */
    public void addFontOverride(char code, BitmapFont replacement)
    {
        fontOverrides.put(new Character(code), replacement);
    }

    public int getLineGap()
    {
        return lineGap;
    }

    public void setLineGap(int lineGap)
    {
        this.lineGap = lineGap;
    }

    public float getScale()
    {
        return scale;
    }

    /**
     * Also records the base scale that computeScale goes back to when the text fits.
     */
    public void setScale(float scale)
    {
        this.scale = scale;
        this.baseScale = scale;
    }

    public Map getCharWidths()
    {
        return charWidths;
    }

    /**
     * Replaces the whole map, including the space widths added by the constructor.
     */
    public void setCharWidths(Map charWidths)
    {
        this.charWidths = charWidths;
    }

    /**
     * Gives the copy its own bounds, alignments, line list and text, though the list holds the
     * same line objects; size, the character tables and the font overrides stay shared, so
     * setWidth on one changes both. Returns null if cloning fails.
     */
    public TextBlock copy()
    {
        TextBlock o = null;
        try
        {
            o = (TextBlock) super.clone();
            o.bounds = new Rectangle(bounds);
            o.horizAlign = new Alignment(horizAlign);
            o.vertAlign = new Alignment(vertAlign);
            o.lines = new ArrayList(lines);
            o.textBuff = new StringBuffer(textBuff.toString());
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }

        return o;
    }

    public ArrayList getLines() {
        return lines;
    }

    public boolean isClipped() {
        return clipped;
    }
}
