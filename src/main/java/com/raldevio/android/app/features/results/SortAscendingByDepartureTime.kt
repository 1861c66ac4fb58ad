/*
 * Orders results by departure time, earliest first, via compareValues on each result's
 * departureTime().
 */
package com.raldevio.android.app.features.results

import app.model2.Result
import java.util.Comparator

class SortAscendingByDepartureTime : Comparator<Result> {
    override fun compare(o1: Result, o2: Result): Int {
        return compareValues(o1.departureTime(), o2.departureTime())
    }
}
