/*
 * Finds which of four consecutive remote-control keys carries each of red, green, blue and yellow.
 * It compares the hue of each key's color from HRcCapabilities with the reference hues, choosing
 * red, then green, then blue, then yellow, each from the keys still unused. HUE_KEY_OFFSET is
 * added afterwards, so the getters return key codes 403 to 406. A key gets hue -1 while
 * ProjectController is active, or when it has no representation.
 */
import java.awt.Color;

import org.havi.ui.event.HRcCapabilities;

public class HueIndexMapper {

    private int redIndex;
    private int greenIndex;
    private int blueIndex;
    private int yellowIndex;
    
    private final static int HUE_KEY_OFFSET = 403;
    
    private static HueIndexMapper instance;
    
    private HueIndexMapper()
    {
        computeHueIndices();
    }
    
    public static HueIndexMapper getInstance()
    {
        if (instance == null)
        {
            instance = new HueIndexMapper();
        }
        
        return instance;
    }
    
    private void computeHueIndices()
    {
        float[] fourColors  = { getHueForKey(0), getHueForKey(1), getHueForKey(2), getHueForKey(3) };
        
        redIndex = nearestHueIndex(fourColors, Color.red);
        fourColors[redIndex] = 1000;//mark as used
        
        greenIndex = nearestHueIndex(fourColors, Color.green);
        fourColors[greenIndex] = 1000;//mark as used
        
        blueIndex = nearestHueIndex(fourColors, Color.blue);
        fourColors[blueIndex] = 1000;//mark as used
        
        yellowIndex = nearestHueIndex(fourColors, Color.yellow);
        
        redIndex += HUE_KEY_OFFSET;
        greenIndex  += HUE_KEY_OFFSET;
        blueIndex += HUE_KEY_OFFSET;
        yellowIndex  += HUE_KEY_OFFSET;
    }
    
    /**
     * Returns the index of the smallest circular hue distance; with >=, a later index wins a tie.
     */
    private int nearestHueIndex(float[] fourColors, Color targetColor)
    {
        float targetHue = toHue(targetColor);
        int    nearestColorIndex = -1;
        float smallestDiff     = 100;
        for (int i = 0; i < fourColors.length; i++)
        {
            float diff = Math.abs(targetHue - fourColors[i]);
            
            // Hue wraps around, so a target of 0 and a candidate of 0.95 differ by 0.05, not 0.95.
            if (diff > 0.5f && diff <= 1)
                diff = 1 - diff;
            
            if (smallestDiff >= diff)
            {
                smallestDiff = diff;
                nearestColorIndex  = i;
            }
        }
        
        return nearestColorIndex;
    }
    
    private float toHue(Color c)
    {
        float hsb[] = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        float hue = hsb[0];

        // Keeps the hue in the range from 0 up to, but not including, 1.
        hue = hue - (float) Math.floor(hue);

        return hue;
    }

    private float getHueForKey(int key)
    {
    	if(ProjectController.getInstance().isActive())
    		return -1;
    	
        key += HUE_KEY_OFFSET;
        if(HRcCapabilities.getRepresentation(key) == null)
        {
        	Log.logFatal("HRcCapabilities.getRepresentation(key) is null!");
        	return (float) -1;
        }
        Color c = HRcCapabilities.getRepresentation(key).getColor();
        float hue = toHue(c);
         return hue;
    }
    
    final public int getBlueIndex()
    {
        return blueIndex;
    }
    
    final public int getGreenIndex()
    {
        return greenIndex;
    }
    
    final public int getRedIndex()
    {
        return redIndex;
    }
    
    final public int getYellowIndex()
    {
        return yellowIndex;
    }
}
