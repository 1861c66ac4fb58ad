/*
 * Function1 that captures a class descriptor and three related values when it is built. Each call
 * passes them, together with its argument, to TypeArgs.resolve.
 */
package reflect;

import descriptors.ClassDescriptor;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.jvm.internal.impl.types.d0_2;

import refiner.TypeRefiner;

class TypeArgumentMapper implements Function1 {

    private final d0_2 supertypes;
    private final TypeParams typeAliases;
    private final TypeArgs typeParams;
    private final ClassDescriptor owner;

    public TypeArgumentMapper(ClassDescriptor owner, TypeArgs typeParams, d0_2 supertypes, TypeParams typeAliases) {
        this.owner = owner;
        this.typeParams = typeParams;
        this.supertypes = supertypes;
        this.typeAliases = typeAliases;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a TypeRefiner; anything else throws ClassCastException before
        // resolve runs.
        return TypeArgs.resolve(owner, typeParams, supertypes, typeAliases, (TypeRefiner) obj);
    }
}
