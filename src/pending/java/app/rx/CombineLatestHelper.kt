package app.rx

import uj.g_2
import app.functional.c_2

object CombineLatestHelper {
    fun combineLatestPairs(source1: g_2<Any>,
                           source2: g_2<Any>): g_2<Pair<Any, Any>> {
        // Emits a new pair whenever either source emits, once both have emitted at least once.
        return g_2.d(source1, source2, PairCombiner)
    }

    private object PairCombiner : c_2<Any, Any, Pair<Any, Any>> {
        override fun a(first: Any,
                       second: Any): Pair<Any, Any> = first to second
    }
}
