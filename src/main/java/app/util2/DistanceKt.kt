/*
 * Measures the distance between two coordinates with Location.distanceBetween and returns it in
 * kilometers or miles depending on the locale. On API 28 and later the unit follows ICU's
 * measurement system for the locale; earlier versions fall back to a country-code check.
 */
package app.util2

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.location.Location
import android.os.Build
import geo.LocationDetailsContainer
import app.money.LocaleUtils
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.search.Distance
import java.util.Locale

/**
 * Miles per kilometer, e.g. 10 km becomes about 6.21 miles.
 */
private const val KM_TO_MIL = 0.6213711922

private fun Double.kilometersToMiles(): Double = this * KM_TO_MIL

fun distanceBetween(
    startLocation: LocationDetailsContainer.Coordinates,
    endLocation: LocationDetailsContainer.Coordinates,
    locale: Locale,
): Distance {
    // With a one-element array only index 0, the distance in meters, is filled.
    val results = FloatArray(1)
    Location.distanceBetween(
        startLocation.latitude,
        startLocation.longitude,
        endLocation.latitude,
        endLocation.longitude,
        results,
    )
    // Meters to kilometers, e.g. 2500 m gives 2.5.
    val distanceInKm = results[0].toDouble() / 1000

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Metric locales get kilometers, every other measurement system gets miles
        return if (LocaleData.getMeasurementSystem(ULocale.forLocale(locale)) == LocaleData.MeasurementSystem.SI) {
            Distance(distanceInKm, DistanceUnit.KILOMETERS)
        } else {
            Distance(distanceInKm.kilometersToMiles(), DistanceUnit.MILES)
        }
    }

    // Before API 28, only the "US" and "GB" country codes get miles, and a null country gets
    // kilometers.
    val country = LocaleUtils.getCountryOrNull(locale)
    return if (country != "US" && country != "GB") {
        Distance(distanceInKm, DistanceUnit.KILOMETERS)
    } else {
        Distance(distanceInKm.kilometersToMiles(), DistanceUnit.MILES)
    }
}
