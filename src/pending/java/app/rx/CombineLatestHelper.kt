package app.rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction

object CombineLatestHelper {
    fun combineLatestPairs(source1: Flowable<Any>,
                           source2: Flowable<Any>): Flowable<Pair<Any, Any>> {
        // Emits a new pair whenever either source emits, once both have emitted at least once.
        return Flowable.combineLatest(source1, source2, PairCombiner)
    }

    private object PairCombiner : BiFunction<Any, Any, Pair<Any, Any>> {
        override fun apply(first: Any,
                       second: Any): Pair<Any, Any> = first to second
    }
}
