package com.raldevio.android.app.features.results

import app.model2.Result
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** Results sorting: earliest, fastest and cheapest first (unknown values ahead), best rated first (unrated last). */
class ResultsSortTest {
    private data class R(val id: String, val at: ZonedDateTime?, val mins: Long?, val cents: Long?, val stars: Double?) : Result {
        override fun departureTime() = at; override fun duration() = mins; override fun price() = cents; override fun rating() = stars
    }

    @Test
    fun eachSortOrdersTheResults() {
        val t = ZonedDateTime.parse("2026-05-01T08:00Z")
        val results = listOf(R("a", t.plusHours(2), 300, 1500, 4.1), R("b", t, null, 900, null), R("c", null, 200, null, 4.8))
        fun ids(c: Comparator<Result>) = results.sortedWith(c).joinToString("") { (it as R).id }
        assertEquals("cba", ids(SortAscendingByDepartureTime()))
        assertEquals("bca", ids(SortAscendingByDuration()))
        assertEquals("cba", ids(SortAscendingByPrice()))
        assertEquals("cab", ids(SortDescendingByRating()))
    }
}
