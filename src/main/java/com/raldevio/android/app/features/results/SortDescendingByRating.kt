/*
 * Orders results by rating, highest first, by swapping the operands given to compareValues.
 */
package com.raldevio.android.app.features.results

import app.model2.Result
import java.util.Comparator

class SortDescendingByRating : Comparator<Result> {
    override fun compare(o1: Result, o2: Result): Int {
        return compareValues(o2.rating(), o1.rating())
    }
}
