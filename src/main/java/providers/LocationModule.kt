/*
 * Builds a DisplayConfig backed by a FusedLocationSource, wiring in the Context, the Play services
 * fused location client for that Context and a new HandlerThreadFactory.
 */
package providers

import android.content.Context
import app.device.HandlerThreadFactory
import app.location.DisplayConfig
import app.location.FusedLocationSource
import com.google.android.gms.location.LocationServices

class LocationModule {
    fun createLocationTracker(context: Context): DisplayConfig {
        val fusedClient = LocationServices.getFusedLocationProviderClient(context)
        return FusedLocationSource(context, fusedClient, HandlerThreadFactory())
    }
}
