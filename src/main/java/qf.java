import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * Helper class for reflective access to classloaders.
 *
 */
class qf {

    static Class threadClass;
    static Class ownClass;

    /**
     * Loads an instantiates requested class with normal classloading
     * or desired loader version.
     *
     * @param loader Classloader to use or null to use default
     * @param classname  Name of class to instanciate
     *
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     *
     * @return instantiated class
     */
    static Object loadInstance(ClassLoader loader, String classname) throws
	ClassNotFoundException, IllegalAccessException, InstantiationException {
        Class cls;

        if (loader == null) {
	    // A null loader means the default class loading.
	    cls = Class.forName(classname);
        }
	else {
	    cls = loader.loadClass(classname);
        }

        // Needs an accessible no-argument constructor; an exception thrown by the constructor is
        // passed on unchanged.
        return cls.newInstance();
    }


    /**
     * Returns the context class loader of the current thread, or
     * the loader of this class if the thread does not provide
     * getContextClassLoader.
     *
     * @return class loader
     */
    static ClassLoader getClassLoader() {
        // getContextClassLoader is looked up by reflection; if the method does not exist, the
        // loader of this class is used instead.
        try {
	    Class cls = qf.threadClass;
            if (cls == null) {
	        try {
	            cls = Class.forName("java.lang.Thread");
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	        // Both Class lookups are cached in static fields without synchronization, so a race
	        // only repeats the lookup.
	        qf.threadClass = cls;
	    }
	    Method m = cls.getMethod("getContextClassLoader", null);
	    try {
                return (ClassLoader) m.invoke(Thread.currentThread(), null);
	    } catch (IllegalAccessException e) {
	        throw new UnknownError(e.getMessage());
	    } catch (InvocationTargetException e) {
	        throw new UnknownError(e.getMessage());
	    }
	} catch (NoSuchMethodException e) {
	    Class cls = qf.ownClass;
	    if (cls == null) {
    	        try {
	            // Loading by the simple name works only while qf is in the default package.
	            cls = Class.forName("qf");
		} catch (ClassNotFoundException ee) {
		    throw new NoClassDefFoundError(ee.getMessage());
		}
	        qf.ownClass = cls;
	    }
            return cls.getClassLoader();
        }
    }
}
