/*
 * Declares review lookups for an operator: a paged list of user reviews, and aggregate review
 * stats for a profile id.
 */
package app.search;

import com.raldevio.android.domain.models.OperatorReviewsStats;
import com.raldevio.android.domain.models.UserReview;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface TripSearchApi {

    Single<List<UserReview>> searchTrips(String operatorProfileId, int offset, int limit, int page);

    Single<OperatorReviewsStats> getTripById(String profileId);

}
