package com.raldevio.android.app.features.checkout

import com.raldevio.android.domain.models.CartPassenger

/**
 * As the main passenger is always the one putting the order we need to sort the passengers and
 * place the main passenger to the position 0
 */
internal class PassengerComparator : kotlin.Comparator<Any?> {
    /**
     * Main passenger maps to false, which sorts before true, so the main passenger comes first.
     * The sort is stable, so other passengers keep their order. Throws if either item is not a
     * CartPassenger.
     */
    override fun compare(
        a: Any?,
        b: Any?,
    ): Int = compareValues(!(a as CartPassenger).isMainPassenger, !(b as CartPassenger).isMainPassenger)
}
