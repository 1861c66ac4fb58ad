/*
 * Orders results by duration, shortest first, via compareValues on each result's duration().
 */
package com.raldevio.android.app.features.results

import app.model2.Result
import java.util.Comparator

class SortAscendingByDuration : Comparator<Result> {
    override fun compare(o1: Result, o2: Result): Int {
        return compareValues(o1.duration(), o2.duration())
    }
}
