/*
 * Fetches the advertising id through Google Play services and copies the id and limit flag into
 * AdvertisingIdInfo. The call blocks, so run it off the main thread.
 */
package app.tracking3

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdProvider(private val context: Context) : AdvertisingIdLookup {

    override fun getAdvertisingIdInfo(): AdvertisingIdInfo {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)

        return AdvertisingIdInfo(info.id, info.isLimitAdTrackingEnabled)
    }
}
