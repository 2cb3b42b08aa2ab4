/*
 * Turns a stream of input values into progress values: each apply adds the change in input since
 * the last call, scaled by the speed interpolated at the player's media time divided by the
 * duration from setVelocity. setUseAverage(true) makes only the next apply scale the raw input by
 * targetValue over duration instead. lookupValue reads the speed tables from ControllerManager and
 * remembers the segment found last in searchIndex.
 */
import java.util.ArrayList;

public class ProgressInterpolator implements FloatFunction {

    private double lastValue = 0;
    private double lastInput = 0;
    private double duration;
    private int searchIndex = 1;
    private double targetValue;
    private boolean resetPending = false;
    private int startIndex;
    private int endIndex;
    
    public ProgressInterpolator(LinePanel r) {
    }

    public float apply(float value) {
        
        // Gives a speed factor relative to duration; a duration of zero, before setVelocity is called,
        // makes it infinite or NaN.
        double factor = lookupValue(PlayerController.getInstance().getMediaTimeNanos()) / duration;
        
        double new_value;
        
        // One-shot path: value 0.5, targetValue 4 and duration 10 give 0.2, and the flag is
        // cleared so later calls accumulate again.
        if (resetPending) {
            resetPending = false;
            
            new_value = value*targetValue/duration;            
        } else {
            // With lastValue 0.2, lastInput 0.1, value 0.3 and factor 2 the result is 0.2 + 0.2 *
            // 2 = 0.6.
            new_value = lastValue + (value - lastInput) * factor;
        }
        
        lastInput = value;
        lastValue = new_value;
        
        return (float) new_value;
    }

    public void setVelocity(double expectedDuration, float fromDilation,
            float toDilation) {
        duration = expectedDuration;
    }

    /**
     * Interpolates linearly between the speed values around the given time,
     * starting the search at the index found last.
     */
    public double lookupValue(long time) {

        ArrayList speedValues = ControllerManager.getInstance().getSpeedValues();

        ArrayList speedTimes = ControllerManager.getInstance().getSpeedTimes();
        
        // Finds the first time point after time and interpolates from the previous one: speeds 1.0
        // at 0 and 3.0 at 100 give 1.5 for time 25.
        for (int cnt = searchIndex; cnt < speedTimes.size(); cnt++) {
            long timePoint = ((Long) speedTimes.get(cnt)).longValue();
            
            if (time < timePoint) {
                double value = ((Double) speedValues.get(cnt - 1)).doubleValue();
                double nextValue = ((Double) speedValues.get(cnt)).doubleValue();
                double retValue;
                if (value == nextValue) {
                    retValue = value;
                } else {
                    long lastTimePoint = ((Long) speedTimes.get(cnt-1)).longValue();
                    retValue = value + (time - lastTimePoint) / (double) (timePoint - lastTimePoint) * (nextValue - value);
                }
                
                searchIndex = cnt;
                
                return retValue;
            }
        }
        
        // When time lies before the cached segment, the scan wraps round from index 1 up to
        // searchIndex.
        for (int cnt = 1; cnt < searchIndex; cnt++) {
            long timePoint = ((Long) speedTimes.get(cnt)).longValue();
            if (time < timePoint) {
                double value = ((Double) speedValues.get(cnt - 1)).doubleValue();
                double nextValue = ((Double) speedValues.get(cnt)).doubleValue();
                double retValue;
                if (value == nextValue) {
                    retValue = value;
                } else {
                    long lastTimePoint = ((Long) speedTimes.get(cnt-1)).longValue();
                    retValue = value + (time - lastTimePoint) / (double) (timePoint - lastTimePoint) * (nextValue - value);
                }
                searchIndex = cnt;
                
                return retValue;
            }
        }
        
        // Reached when time is at or past the last time point or the tables have fewer than two
        // entries; the zero factor then keeps apply at lastValue.
        return 0;
    }

    public void setStartIndex(int index) {
        startIndex = index;
    }

    public void setEndIndex(int index) {
        endIndex = index;
    }

    public void onStateChange(int newState) {
    }

    public void onReset(int newState) {
    }

    public void setAverageRatio(double d) {
        targetValue = d;
    }

    public void setUseAverage(boolean b) {
        resetPending = b;
    }
    
    

}
