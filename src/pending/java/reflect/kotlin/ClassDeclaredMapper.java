/*
 * Stateless Function1 that casts its argument to Class and returns
 * ReflectionSupport.mapDeclaredClass of it; other argument types fail with ClassCastException.
 */
package reflect.kotlin;

class ClassDeclaredMapper implements kotlin.jvm.functions.Function1 {
    public static final ClassDeclaredMapper INSTANCE = new ClassDeclaredMapper();

    public ClassDeclaredMapper() {}

    @Override
    public Object invoke(Object obj) {
        return ReflectionSupport.mapDeclaredClass((Class) obj);
    }
}
