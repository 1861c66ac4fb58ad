/*
 * Fetches an operator's published user reviews and their aggregate statistics through NapiClient,
 * and turns the network responses into domain models with the injected mappers. It implements
 * TripSearchApi: searchTrips returns one page of reviews and getTripById returns the stats.
 */
package repository

import app.device.LocaleProvider
import app.functions.Mapper
import app.money.LocaleUtils
import app.search.TripSearchApi
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.TravelReviewsStatsResponse
import com.raldevio.android.api.network.models.UserReviewResponse
import com.raldevio.android.domain.models.OperatorReviewsStats
import com.raldevio.android.domain.models.UserReview
import io.reactivex.rxjava3.core.Single

class ReviewsRepository(
        private val client: NapiClient,
        private val operatorReviewsStatsMapper: Mapper<TravelReviewsStatsResponse, OperatorReviewsStats>,
        private val userReviewMapper: Mapper<UserReviewResponse, UserReview>,
        private val localeProvider: LocaleProvider
) : TripSearchApi {

    /**
     * The client takes its paging arguments as offset, page, limit, while this method takes
     * offset, limit, page, so they are reordered at the call. Reviews are requested with the tag
     * LocaleUtils derives from the current locale, and any response the mapper turns into null is
     * dropped.
     */
    override fun searchTrips(
            operatorProfileId: String,
            offset: Int,
            limit: Int,
            page: Int
    ): Single<List<UserReview>> =
            client.getPublishedTravelReviews(
                    LocaleUtils.getSupportedLocaleTag(localeProvider.locale),
                    operatorProfileId,
                    offset,
                    page,
                    limit
            ).map { searchResults ->
                searchResults.data.mapNotNull(userReviewMapper::map)
            }

    /**
     * Unlike the review list, this stats request passes no locale.
     */
    override fun getTripById(profileId: String): Single<OperatorReviewsStats> =
            client.getTravelReviewsStats(profileId).map(operatorReviewsStatsMapper::map)
}
