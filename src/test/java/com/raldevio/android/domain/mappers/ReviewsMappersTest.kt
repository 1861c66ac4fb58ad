/*
 * Parses API JSON with the app's own Moshi instance and passes it through the stats and review
 * mappers. The fake logger collects only the Throwable arguments of each call. The test expects
 * incomplete input to become null rather than throw, and each drop to log one exception object, in
 * the order the mappers met them.
 */
package com.raldevio.android.domain.mappers

import android.app.Application
import app.datetime.ApiDateTimeParser
import app.device.LocaleProvider
import app.di.data.ApiModule
import app.logging.Logger
import com.raldevio.android.api.network.models.TravelReviewsStatsResponse
import com.raldevio.android.api.network.models.UserReviewResponse
import com.raldevio.android.domain.models.RatingsBreakdown
import com.raldevio.android.domain.models.UserReview
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** Operator reviews from the API: an incomplete star breakdown or review is dropped and logged, the rest kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewsMappersTest {
    private val logged = mutableListOf<Any?>()
    /**
     * Every logger method returns null; messages passed beside a throwable are ignored, so only
     * the exceptions are compared.
     */
    private val logger = fake<Logger> { _, a -> logged.addAll(a.filterIsInstance<Throwable>()); null }
    private val moshi = ApiModule().provideMoshi(fake())

    @Test
    fun incompleteDataDroppedAndLogged() {
        fun stats(json: String) = OperatorReviewsStatsMapper(logger).toOperatorReviewsStats(moshi.adapter(TravelReviewsStatsResponse::class.java).fromJson(json)!!)
        // All five star keys present map to RatingsBreakdown in order from one star to five.
        val full = stats("""{"count_total":120,"ratings_breakdown":{"1":1,"2":2,"3":3,"4":4,"5":110},"global_rating":4.5}""")
        assertEquals(RatingsBreakdown(1, 2, 3, 4, 110), full.ratingsBreakdown)
        // Only the five-star key: the count 5 is kept but the breakdown becomes null, and the drop
        // is logged.
        val partial = stats("""{"count_total":5,"ratings_breakdown":{"5":5},"global_rating":4.0}""")
        assertEquals(listOf(5, null), listOf(partial.countTotal, partial.ratingsBreakdown))
        val reviews = UserReviewMapper(ApiDateTimeParser(LocaleProvider(RuntimeEnvironment.getApplication())), logger)
        fun review(json: String) = reviews.map(moshi.adapter(UserReviewResponse::class.java).fromJson(json)!!)
        // The review date string is parsed into an equal ZonedDateTime at the same instant.
        assertEquals(UserReview(5, "Comfy", "Ana", ZonedDateTime.parse("2026-03-01T10:00Z")),
            review("""{"global_rating":5,"content":"Comfy","traveller_name":"Ana","review_date":"2026-03-01T10:00:00Z"}"""))
        // Without traveller_name the whole review maps to null, and the drop is logged.
        assertEquals(null, review("""{"global_rating":5,"content":"Comfy","review_date":"2026-03-01T10:00:00Z"}"""))
        // Exactly two entries, so the complete inputs logged nothing.
        assertEquals(listOf(RatingsBreakdownNullValuesException, UserReviewNullValuesException), logged)
    }
}
