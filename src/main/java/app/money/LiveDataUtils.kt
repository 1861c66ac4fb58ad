/*
 * Merges two LiveData sources into one through a MediatorLiveData.
 */
package app.money

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T, U, R> LiveData<T>.combineWith(another: LiveData<U>, combiner: (T, U) -> R): LiveData<R> {
    // These hold the latest value from each source. Nothing is emitted until the other side has
    // delivered a non-null value; after that, every update recomputes the result.
    var first: T? = null
    var second: U? = null
    return MediatorLiveData<R>().apply {
        this@apply.addSource(this@combineWith) { a ->
            first = a
            second?.let { b ->
                this@apply.value = combiner(a, b)
            }
        }
        this@apply.addSource(another) { b ->
            second = b
            first?.let { a ->
                this@apply.value = combiner(a, b)
            }
        }
    }
}
