/*
 * Resolver that always returns null; every instance is equal, with a constant hash code to match.
 */
package app.rum.fragment

import tracking.NameResolver

internal class NullNameResolver : NameResolver {
    override fun resolveName(target: Any): String? {
        return null
    }

    override fun equals(other: Any?): Boolean {
        return other is NullNameResolver
    }

    override fun hashCode(): Int {
        return 0
    }
}
