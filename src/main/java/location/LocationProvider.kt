/*
 * Reads a cached position without asking for a new fix: among the enabled providers, the last
 * known location with the latest time wins, and its coordinates are turned into strings.
 */
package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.model3.Geolocation

/** The payer's position for a payment: the newest last known fix, or null without a location permission. */
object LocationProvider {
    fun getGeolocation(context: Context): Geolocation? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (!granted || manager == null) return null
        val location = try {
            // A SecurityException from any provider turns the whole lookup into null, not just
            // that provider's fix; having no enabled provider, or no cached fix, also gives null.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        // Double.toString is used, so 48.5 becomes "48.5" and 0.0001 becomes "1.0E-4".
        return location?.let { Geolocation(it.latitude.toString(), it.longitude.toString()) }
    }
}
