/*
 * Builds a full search location from a city and tags it as a CITY place of type OTHER. Null region
 * and country names become empty strings, and coordinates are filled only when both latitude and
 * longitude are present.
 */
package com.raldevio.android.domain.usecase.results;

import com.raldevio.android.api.network.models.enums.LocationType;
import com.raldevio.android.api.network.models.enums.PlaceType;
import com.raldevio.android.domain.models.City;
import com.raldevio.android.domain.models.SearchLocation;

import geo.LocationDetailsContainer;

public abstract class CityLocationMapper {

    public static SearchLocation toSearchLocation(City city) {
        return mapCityToSearchLocation(city);
    }

    /**
     * The city id is passed twice, in the first and fifth positions, and the ninth argument is
     * always null.
     */
    private static SearchLocation mapCityToSearchLocation(City city) {
        String regionName = city.getRegionName();
        // Empty-string defaults mean a null region or country never reaches
        // SearchLocation.FullLocation.
        if (regionName == null) {
            regionName = "";
        }
        String countryName = city.getCountryName();
        if (countryName == null) {
            countryName = "";
        }
        return new SearchLocation.FullLocation(
                city.getId(),
                city.getFullName(),
                PlaceType.CITY,
                LocationType.OTHER,
                city.getId(),
                city.getName(),
                regionName,
                countryName,
                null,
                CityLocationMapper.mapLatLng(city)
        );
    }

    /**
     * If either coordinate is missing, the result is null: latitude 48.85 with a null longitude
     * gives no coordinates. When both are present, they are converted with doubleValue.
     */
    private static LocationDetailsContainer.Coordinates mapLatLng(City city) {
        final Number latitude = city.getLatitude();
        if (latitude == null) {
            return null;
        }
        final Number longitude = city.getLongitude();
        if (longitude == null) {
            return null;
        }
        return new LocationDetailsContainer.Coordinates(
                latitude.doubleValue(),
                longitude.doubleValue()
        );
    }
}
