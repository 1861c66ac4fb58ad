/*
 * Declares location calls: resolveLocation and getRecentLocations complete without a value, while
 * getCurrentLocation yields a list of full locations.
 */
package app.search;

import com.raldevio.android.domain.models.SearchLocation;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface LocationSearchApi {

    Completable resolveLocation(SearchLocation.FullLocation location);

    Completable getRecentLocations();

    Single<List<SearchLocation.FullLocation>> getCurrentLocation();

}
