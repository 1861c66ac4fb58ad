/*
 * Function1 bound to one ReflectionSupport owner: each call casts its argument to Method and
 * returns ReflectionSupport.mapMethod for the owner and that method.
 */
package reflect.kotlin;

import java.lang.reflect.Method;

class MethodMapper implements kotlin.jvm.functions.Function1 {
    private final ReflectionSupport owner;

    public MethodMapper(ReflectionSupport owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object method) {
        return ReflectionSupport.mapMethod(owner, (Method) method);
    }
}
