/*
 * @JvmStatic makes of callable from Java without going through INSTANCE.
 */
package tuples

/** Builds a Pair, as `a to b` does; for map entries in the registries and Java callers. */
object PairFactory {
    @JvmStatic
    fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)
}
