public abstract class CallableWithDomain {

    public abstract ClassDefiner resolveClass(ClassLoader recommendation, Object domain);

    /**
     * Returns a class definer for the given loader, using the context's default loader when none
     * is given and the context's domain when one is set.
     * 
     * @param loaderSpec
     *            the class loader to use, or null for the context's default loader
     */
    public static ClassDefiner findClass(ClassLoader loaderSpec, Object name) {
        Context cx = Context.current();
        ClassLoader loader;
        if (loaderSpec == null) {
            loader = cx.getDefaultLoader();
        } else {
            loader = loaderSpec;
        }
        CallableWithDomain dc = cx.getDomain();
        if (dc == null) {
            return cx.classDefiner(loader);
        }
        Object domain = dc.prepareArgument(name);
        return dc.resolveClass(loader, domain);
    }

    public abstract Object prepareArgument(Object domain);

    public Object invokeWithDomain(Object domain, Context cx, DomainHandler dh, Scope scope, Scope thisObj, Object[] args) {
        return callWithDomain(cx, scope, new BoundInvoker(this, dh, thisObj, args), domain);        
    }

    /**
     * Subclasses must override this, because the base version always throws.
     */
    public Object callWithDomain(Context cx, Scope scope, Invocable invocable, Object domain) {
        throw new IllegalStateException("callWithDomain should be overridden");
    }

} // end class
