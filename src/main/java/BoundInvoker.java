/**
 * Binds a resolver to a fixed scope and arguments; invoke passes the caller's context and scope
 * along with them.
 */
class BoundInvoker implements Invocable
{
	final InvocationTarget target;
	private final MethodResolver resolver;
    private final Scope context;
    private final Object[] arguments;
    
	BoundInvoker(InvocationTarget target, MethodResolver resolver, Scope context, Object[] arguments)
	{
		this.target = target;
		this.resolver = resolver;
        this.context = context;
        this.arguments = arguments;
	}
	
	public Object invoke(Context context, Scope scope)
	{
		// this.context is the bound Scope, which differs from the Context parameter of the same
		// name.
		return resolver.call(context, scope, this.context, arguments);
	}
}
