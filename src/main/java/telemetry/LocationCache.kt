/*
 * Stores one location in a volatile field. requestLocation fills it from the location providers,
 * and putLocationData copies it into a fingerprint map, so requestLocation must run first for any
 * coordinates to appear. Only last known fixes are read, with no wait for a fresh one, and a
 * SecurityException leaves the previous location in place.
 */
package telemetry

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * Keeps the device's last known location for the fingerprint's connectivity data.
 */
object LocationCache {
    @Volatile
    private var location: Location? = null

    /**
     * Reads the newest last known location of the enabled providers; without a location
     * permission nothing is read.
     */
    fun requestLocation(context: Context, loggingEnabled: Boolean) {
        // Either the fine or the coarse permission is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (!granted || manager == null) return
        try {
            // getProviders(true) lists only enabled providers, and the fix with the latest time
            // wins. If no provider has a fix, the cache becomes null.
            location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            // getLastKnownLocation throws SecurityException without permission; the failure is
            // logged only when loggingEnabled is set.
            if (loggingEnabled) Log.w("LocationCache", "Location not readable", e)
        }
    }

    /**
     * Adds the cached coordinates to [data]; nothing is added while no location is known.
     */
    fun putLocationData(data: MutableMap<String, Any?>) {
        location?.let {
            data["latitude"] = it.latitude
            data["longitude"] = it.longitude
        }
    }
}
