package app.search;

import com.raldevio.android.domain.models.SearchLocation;

import uj.b_2;
import uj.q_2;

public interface LocationSearchApi {

    /**
     * Takes only the FullLocation variant of SearchLocation.
     */
    b_2 resolveLocation(SearchLocation.FullLocation location);

    b_2 getRecentLocations();

    q_2 getCurrentLocation();

}
