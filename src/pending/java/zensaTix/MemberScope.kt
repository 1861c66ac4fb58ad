/*
 * Adds ClassDescriptor extensions that delegate to RefinedScopeProvider to obtain a member scope
 * refined by the given KotlinTypeRefiner. One version applies a type substitution and the other
 * leaves the scope unsubstituted.
 */
package zensaTix

import checker.KotlinTypeRefiner
import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import app.metadata.descriptor.MemberScope

fun ClassDescriptor.refinedMemberScope(
    typeSubstitution: TypeSubstitution,
    kotlinTypeRefiner: KotlinTypeRefiner
): MemberScope {
    return RefinedScopeProvider.refinedMemberScope(this, typeSubstitution, kotlinTypeRefiner)
}

fun ClassDescriptor.memberScope(kotlinTypeRefiner: KotlinTypeRefiner): MemberScope =
    RefinedScopeProvider.refinedUnsubstitutedMemberScope(this, kotlinTypeRefiner)
