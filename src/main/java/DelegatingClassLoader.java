/**
 * A ClassLoader that defines classes from whole byte arrays and resolves them only on request.
 * loadClass returns an already-loaded class first, and otherwise asks the given parent, or the
 * system loader when that parent is null. The no-argument constructor uses the loader of this
 * object's own class.
 */
public class DelegatingClassLoader extends ClassLoader implements ClassDefiner
{


    private ClassLoader parent;


    public DelegatingClassLoader()
    {
        parent = getClass().getClassLoader();
    }


    public DelegatingClassLoader(ClassLoader pl)
    {
        parent = pl;
    }


    public Class defineClass(String className, byte[] pd)
    {
        return defineClass(className, pd, 0, pd.length);
    }


    public void registerClass(Class type)
    {
        resolveClass(type);
    }


    public Class loadClass(String className, boolean defer) throws ClassNotFoundException
    {

        Class result = findLoadedClass(className);
        if (result == null) {
            if (parent != null) {
                result = parent.loadClass(className);
            } else {
                result = findSystemClass(className);
            }
        }
        if (defer) resolveClass(result);
        return result;
    }

}
