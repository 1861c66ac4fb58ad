package app.rx

import io.reactivex.rxjava3.core.Observable
import app.functional.c_2

object CombineLatestHelper {
    fun combineLatestPairs(source1: Observable<Any>,
                           source2: Observable<Any>): Observable<Pair<Any, Any>> {
        // Emits a new pair whenever either source emits, once both have emitted at least once.
        return Observable.d(source1, source2, PairCombiner)
    }

    private object PairCombiner : c_2<Any, Any, Pair<Any, Any>> {
        override fun a(first: Any,
                       second: Any): Pair<Any, Any> = first to second
    }
}
