package app.search;

import com.raldevio.android.domain.models.SearchLocation;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface LocationSearchApi {

    /**
     * Takes only the FullLocation variant of SearchLocation.
     */
    Completable resolveLocation(SearchLocation.FullLocation location);

    Completable getRecentLocations();

    Single getCurrentLocation();

}
