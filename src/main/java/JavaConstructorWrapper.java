/**
 * Wraps constructor metadata as a script function named "<init>" plus the argument-type signature;
 * invoke passes context, scope and arguments to JavaInvoker.construct and ignores the target
 * scope.
 */
public class JavaConstructorWrapper extends ScriptFunction {
    ConstructorInfo constructorInfo;

    public JavaConstructorWrapper(ConstructorInfo info) {
        constructorInfo = info;
        functionName = "<init>".concat(Signatures.toSignature(info.argTypes));
    }

    public Object invoke(Context context, Scope scope, Scope target, Object[] args) {
        return JavaInvoker.construct(context, scope, args, constructorInfo);
    }

    public String toString() {
        return new StringBuffer("[JavaConstructor ").append(constructorInfo.getName()).append("]")
                .toString();
    }
}
