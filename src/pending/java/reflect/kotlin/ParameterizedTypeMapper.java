/*
 * Stateless Function1 that casts its argument to ParameterizedType and returns asTypeInfo.mapOwner
 * of it; since it holds no state, the shared INSTANCE can serve every caller.
 */
package reflect.kotlin;

import java.lang.reflect.ParameterizedType;

class ParameterizedTypeMapper implements kotlin.jvm.functions.Function1 {
    public static final ParameterizedTypeMapper INSTANCE = new ParameterizedTypeMapper();

    public ParameterizedTypeMapper() {}

    @Override
    public Object invoke(Object parameterizedType) {
        return asTypeInfo.mapOwner((ParameterizedType) parameterizedType);
    }
}
