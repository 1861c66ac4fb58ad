package app.search;

import io.reactivex.rxjava3.core.Single;

public interface PlacesApi {

    // Kotlin default-argument bridge: bit 4 of mask leaves sessionToken null.
    static Single getPlacesForLocation$default(PlacesApi api, double latitude, double longitude, String sessionToken, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPlacesForLocation");
        }
        // Mask bit 4 maps to the third parameter; bits 1 and 2 are ignored, so the coordinates
        // always pass through.
        return api.getPlacesForLocation(latitude, longitude, (mask & 4) != 0 ? null : sessionToken);
    }

    // Kotlin default-argument bridge: bit 2 leaves sessionToken null, bit 4 sets limit to 5.
    static Single getPlaces$default(PlacesApi api, String query, String sessionToken, int limit, int mask, Object handler) {
        // A non-null handler means a super call with defaults, which the bridge rejects.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPlaces");
        }
        // Example: a mask of 6 calls getPlaces(query, null, 5), and a mask of 0 passes all
        // arguments as given.
        return api.getPlaces(query, (mask & 2) != 0 ? null : sessionToken, (mask & 4) != 0 ? 5 : limit);
    }

    Single getPlaces(String query, String sessionToken, int limit);

    Single getPlacesForLocation(double latitude, double longitude, String sessionToken);

    /**
     * Places are looked up by geohash.
     */
    Single getPlaceById(String geohash);
}
