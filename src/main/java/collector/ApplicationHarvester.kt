package collector

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.TimeZone

class ApplicationHarvester : Harvester {
    override fun getDefinition(): HarvestDefinition {
        return HarvestDefinition(
            key = "application",
        )
    }

    override fun harvest(context: Context): HarvestResponse {
        return HarvestResponse(
            data = collectApplicationInfo(context),
            harvester = getDefinition(),
        )
    }

    private fun collectApplicationInfo(context: Context): Map<String, Any?> {
        val applicationInfo = LinkedHashMap<String, Any?>()
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // The pattern ends in a literal 'Z', so the time has to be formatted in UTC
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        if (packageInfo != null) {
            applicationInfo["installationDate"] =
                simpleDateFormat.format(Date(packageInfo.firstInstallTime))
            applicationInfo["namespace"] = packageInfo.packageName
            applicationInfo["version"] = packageInfo.versionName
        }

        try {
            if (!applicationInfo["namespace"].toString().isBlank()) {
                val info = packageManager.getApplicationInfo(
                    applicationInfo["namespace"].toString(),
                    PackageManager.GET_META_DATA,
                )
                applicationInfo["name"] = packageManager.getApplicationLabel(info) as String
            }
        } catch (e: Exception) {
        }

        try {
            applicationInfo["advertisingId"] =
                AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext).id
        } catch (_: Exception) {
        }

        return applicationInfo
    }
}
