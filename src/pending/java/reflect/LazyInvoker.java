/*
 * Wraps a deferred call as a Function0: the constructor captures an owner and four arguments, and
 * invoke passes them in the same order to the static ClassOwner.resolve and returns its result.
 */
package reflect;

import aliases.TypeAliasTable;

import descriptors.TypeParameterDescriptor;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.jvm.internal.impl.types.v0_2;

/**
 * Holds the resolve arguments. Each invoke calls ClassOwner.resolve again with them and caches
 * nothing itself.
 */
class LazyInvoker implements Function0 {

    private final TypeParameterDescriptor lowerBound;
    private final v0_2 supertypes;
    private final TypeParams typeParams;
    private final TypeAliasTable typeAliases;
    private final ClassOwner owner;

    public LazyInvoker(ClassOwner owner, TypeParameterDescriptor lowerBound, TypeParams typeParams, v0_2 supertypes, TypeAliasTable typeAliases) {
        this.owner = owner;
        this.lowerBound = lowerBound;
        this.typeParams = typeParams;
        this.supertypes = supertypes;
        this.typeAliases = typeAliases;
    }

    @Override
    public Object invoke() {
        // Nothing is checked here, so a null captured by the constructor reaches resolve
        // unchanged.
        return ClassOwner.resolve(owner, this.lowerBound, typeParams, supertypes, typeAliases);
    }
}
