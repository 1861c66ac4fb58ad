/*
 * Uses the given comparator first and, only for pairs it calls equal, orders by earlier departure
 * time as a secondary key.
 */
package com.raldevio.android.app.features.results

import app.model2.Result
import java.util.Comparator

class ThenByDepartureTimeSecondary(private val comparator: Comparator<Result>) : Comparator<Result> {
    override fun compare(o1: Result, o2: Result): Int {
        val previousComparison = comparator.compare(o1, o2)
        return if (previousComparison != 0) previousComparison
        else compareValues(o1.departureTime(), o2.departureTime())
    }
}
