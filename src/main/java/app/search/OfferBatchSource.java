/*
 * Looks up full locations for a list of offer ids in one Single call.
 */
package app.search;

import com.raldevio.android.domain.models.SearchLocation;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface OfferBatchSource {

    Single<List<SearchLocation.FullLocation>> fetchOffers(List<String> offerIds);
}
