/*
 * Orders results by price, lowest first, via compareValues on each result's price().
 */
package com.raldevio.android.app.features.results

import app.model2.Result
import java.util.Comparator

class SortAscendingByPrice : Comparator<Result> {
    override fun compare(o1: Result, o2: Result): Int {
        return compareValues(o1.price(), o2.price())
    }
}
