package com.raldevio.android.domain.mappers;

import com.raldevio.android.api.network.models.GeoEntityResponse;

import geo.LocationDetailsContainer;

/**
 * Mapper for GeoEntity backend models to client-side domain models.
 *
 * This mapper handles the conversion of {@link GeoEntityResponse}
 * to app-ready {@link LocationDetailsContainer.Coordinates}.
 *
 * @see LocationDetailsContainer.Coordinates
 */
public abstract class GeoEntityMapper {

    /**
     * Returns null when either coordinate is missing; no partial coordinates are produced.
     */
    public static final LocationDetailsContainer.Coordinates toLatLng(GeoEntityResponse geoEntityResponse) {
        return mapLatLng(geoEntityResponse);
    }

    /**
     * Latitude is checked first, so a missing latitude returns before longitude is read.
     */
    private static LocationDetailsContainer.Coordinates mapLatLng(GeoEntityResponse geoEntityResponse) {
        final Number latitude = geoEntityResponse.getLatitude();
        if (latitude == null) {
            return null;
        }
        final Number longitude = geoEntityResponse.getLongitude();
        if (longitude == null) {
            return null;
        }
        return new LocationDetailsContainer.Coordinates(
                latitude.doubleValue(),
                longitude.doubleValue()
        );
    }
}
