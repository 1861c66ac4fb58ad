/*
 * Stateless Function1 that casts its argument to ParameterizedType and returns
 * asTypeInfo.mapArguments of it; since it holds no state, the shared INSTANCE can serve every
 * caller.
 */
package reflect.kotlin;

import java.lang.reflect.ParameterizedType;

class ParameterizedTypeSecondMapper implements kotlin.jvm.functions.Function1 {
    public static final ParameterizedTypeSecondMapper INSTANCE = new ParameterizedTypeSecondMapper();

    public ParameterizedTypeSecondMapper() {}

    @Override
    public Object invoke(Object parameterizedType) {
        return asTypeInfo.mapArguments((ParameterizedType) parameterizedType);
    }
}
