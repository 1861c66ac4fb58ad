/*
 * The extension form only forwards to the two-source function.
 */
package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Combines the latest values of both sources; emits once both hold a value, then on every change of either. */
fun <A, B, R> mergeWith(first: LiveData<A>, second: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        // First 1 with second unset emits nothing; second 2 then gives combine(1, 2), and first 3
        // gives combine(3, 2); a null value in either source blocks emission.
        val update = {
            val a = first.value
            val b = second.value
            if (a != null && b != null) value = combine(a, b)
        }
        addSource(first) { update() }
        addSource(second) { update() }
    }

/**
 * Without this name, both functions compile to the same JVM signature, because an extension's
 * receiver becomes its first parameter.
 */
@JvmName("mergeWithOther")
fun <A, B, R> LiveData<A>.mergeWith(other: LiveData<B>, combine: (A, B) -> R): LiveData<R> = mergeWith(this, other, combine)
