/*
 * Stateless Function1 that casts its argument to Class and returns
 * ReflectionSupport.mapEnclosingClass of it; other argument types fail with ClassCastException.
 */
package reflect.kotlin;

class ClassEnclosingMapper implements kotlin.jvm.functions.Function1 {
    public static final ClassEnclosingMapper INSTANCE = new ClassEnclosingMapper();

    public ClassEnclosingMapper() {}

    @Override
    public Object invoke(Object obj) {
        return ReflectionSupport.mapEnclosingClass((Class) obj);
    }
}
