/*
 * Checks GetOperatorReviewsUseCase against a fake search API. getTripById answers with the stats
 * stored for the profile, or fails for an unknown one. Every other call returns one review, except
 * for profile many, where it fails. The result has one entry per operator, in input order.
 */
package com.raldevio.android.domain.usecase.results

import app.search.TripSearchApi
import com.raldevio.android.domain.models.Operator
import com.raldevio.android.domain.models.OperatorReviewsStats
import com.raldevio.android.domain.models.RatingsBreakdown
import com.raldevio.android.domain.usecase.results.GetOperatorReviewsUseCase.Result
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Operator reviews on a departure: shown per operator, in order, only past 100 reviews; failures give none. */
class GetOperatorReviewsUseCaseTest {
    private fun stats(total: Int, breakdown: RatingsBreakdown? = null) = OperatorReviewsStats(total, breakdown, 4.2, null, null, null, null)
    /**
     * Totals 150, 100, 99 and 500 sit around the 100-review bar; only split has a breakdown.
     */
    private val byProfile = mapOf("many" to stats(150), "exact" to stats(100), "few" to stats(99), "split" to stats(500, RatingsBreakdown(10, 10, 10, 10, 10)))
    private val api = fake<TripSearchApi> { name, a ->
        when {
            // a[0] is the operator's profile, so a null or unknown profile makes the stats call
            // fail.
            name == "getTripById" -> byProfile[a[0]]?.let { Single.just(it) } ?: Single.error(IOException())
            a[0] == "many" -> Single.error<List<Any>>(IOException())
            else -> Single.just(listOf("r"))
        }
    }

    @Test
    fun resultsPerOperatorInOrder() {
        val ops = listOf("many", "exact", "few", "split", "gone", null).mapIndexed { i, p -> Operator("o$i", "Op$i", "logo$i", null, p) }
        // many (150) still succeeds, with an empty review list after its reviews call fails. exact
        // (100) shows, so the bar includes 100, while few (99) does not. split, gone (stats
        // failure) and the null profile all give NoReviews.
        assertEquals(listOf(Result.Success("Op0", "logo0", byProfile["many"]!!, listOf()), Result.Success("Op1", "logo1", byProfile["exact"]!!, listOf("r")), Result.NoReviews, Result.NoReviews, Result.NoReviews, Result.NoReviews),
            GetOperatorReviewsUseCase(api, fake()).execute(GetOperatorReviewsUseCase.Parameters(ops)).blockingGet())
    }
}
