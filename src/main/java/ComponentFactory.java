import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Helper class to create UI components, timers and animation tasks.
 */
public class ComponentFactory {

    /**
     * Lazily cached Class for "Component2", the constructor parameter type used by instantiate.
     */
    static Class cachedElClass;

    /**
     * Creates a paused timer that animates a component of the given class.
     * 
     * @param p_screenSize
     *            menu container
     * @param p_displayTime
     *            number of periods the animation lasts.
     * @param p_class
     *            class of the animated component, constructed with the container.
     * @return a timer set up with an animation setting object
     */

    public static AbstractTimer createComponent(Component2 p_screenSize, Class p_class,
            int[] p_inSeries, int[] p_outSeries, int p_displayTime) {
        // Uses a default period of 50.
        return createComponent(p_screenSize, p_class, p_inSeries, p_outSeries, p_displayTime, 50);

    }

    public static AbstractTimer createComponent(Component2 p_screenSize, Class p_class,
            int[] p_inSeries, int[] p_outSeries, int p_displayTime, boolean single) {
        return createBuffer(p_screenSize, p_class, p_inSeries, p_outSeries, p_displayTime, 50, single);
    }

    public static AbstractTimer createComponent(Component2 p_screenSize, Class p_class,
            int[] p_inSeries, int[] p_outSeries, int p_displayTime, int i) {
        return createBuffer(p_screenSize, p_class, p_inSeries, p_outSeries, p_displayTime, i);
    }

    public static TimeTicker createBuffer(Component2 p_screenSize, Class p_class,
            int[] p_inSeries, int[] p_outSeries, int p_displayTime) {
        return createBuffer(p_screenSize, p_class, p_inSeries, p_outSeries, p_displayTime, 50);
    }

    public static TimeTicker createBuffer(Component2 p_screenSize, Class p_class,
            int[] p_inSeries, int[] p_outSeries, int p_displayTime, int i) {
        return createBuffer(p_screenSize, p_class, p_inSeries, p_outSeries, p_displayTime, i, true);
    }

    /**
     * The animation time is p_displayTime * p_period, so 20 periods of 50 give 1000. Only one null
     * series is filled from the component's size, and in is checked first. singleEffect false
     * switches to the START in and out types. The timer is returned paused.
     */
    public static TimeTicker createBuffer(Component2 p_screenSize, Class p_class,
            int[] p_inSeries, int[] p_outSeries, int p_displayTime, int p_period, boolean singleEffect) {
        TimeTicker result = new TimeTicker(p_period);
        BaseComponent comp = instantiate(p_screenSize, p_class);
        if (p_inSeries == null) {
            p_inSeries = comp.getSize();
        } else if (p_outSeries == null) {
            p_outSeries = comp.getSize();
        }
        AnimationTask settings = createSettings(p_inSeries, p_outSeries, p_displayTime * p_period, comp);
        if (!singleEffect) {
            settings.setInType(AnimationTask.ENTRY_START);
            settings.setOutType(AnimationTask.EXIT_START);
        }
        result.addAnimation(settings);
        result.setPaused(true);
        return result;
    }

    private static AnimationTask createSettings(int[] p_inSeries, int[] p_outSeries, int p_time,
            BaseComponent comp) {
        AnimationTask settings = new AnimationTask(new IntArrayInterpolator(), comp,
                p_inSeries, p_outSeries, 0, p_time);
        settings.setInType(AnimationTask.ENTRY_END);
        settings.setOutType(AnimationTask.EXIT_END);
        return settings;
    }

    /**
     * Creates animation settings object for an effect.
     * 
     * @param p_container
     *            menu container
     * @param p_start
     *            animation start, or null for the component's size
     * @param p_end
     *            animation end, or null for the component's size
     * @param p_time
     *            animation execution time
     * @param p_class
     *            class of the animated component, constructed with the container.
     * @return configured animation setting object
     */
    public static AnimationTask createSettings(Component2 p_container, int[] p_start, int[] p_end,
            int p_time, Class p_class) {
        BaseComponent comp = instantiate(p_container, p_class);
        if (p_start == null) {
            p_start = comp.getSize();
        } else if (p_end == null) {
            p_end = comp.getSize();
        }
        AnimationTask result = new AnimationTask(
                new IntArrayInterpolator(), comp, p_start, p_end, 0, p_time);
        return result;
    }

    /**
     * Calls holderClass's constructor taking Component2. Reflection failures are printed and give null, so
     * the callers' comp.getSize() then throws NullPointerException.
     */
    private static BaseComponent instantiate(Component2 container, Class holderClass) {
        try {
            Class paramClass = cachedElClass;
            if (paramClass == null) {
                try {
                    paramClass = Class.forName("Component2");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                cachedElClass = paramClass;
            }
            Constructor con = holderClass.getConstructor(new Class[] {paramClass});
            Object product = con.newInstance(new Object[] {container});
            return (BaseComponent) product;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a timer of the given class through its constructor taking a long.
     * 
     * @param p_class
     *            class of the timer.
     * @param p_time
     *            value passed to the constructor.
     * @return the created timer, or null if it could not be created.
     */
    public static AbstractTimer instantiate(Class p_class, long p_time) {
        AbstractTimer result;
        try {
            Constructor con = p_class.getConstructor(new Class[] {Long.TYPE});
            // The long is boxed to match the Long.TYPE constructor.
            Object product = con.newInstance(new Object[] {new Long(p_time)});
            result = (AbstractTimer) product;
            return result;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

} // end class
