/*
 * Pairs two flowables so that, once both have emitted, each new item from either yields the latest
 * value from each, with the first source on the left.
 */
package app.rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction

object CombineLatestHelper {
    fun <A : Any, B : Any> combineLatestPairs(source1: Flowable<A>,
                           source2: Flowable<B>): Flowable<Pair<A, B>> {
        return Flowable.combineLatest(source1, source2, PairCombiner())
    }

    private class PairCombiner<A : Any, B : Any> : BiFunction<A, B, Pair<A, B>> {
        override fun apply(first: A,
                       second: B): Pair<A, B> = first to second
    }
}
