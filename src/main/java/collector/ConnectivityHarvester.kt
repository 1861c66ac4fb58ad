package collector

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.io.BufferedReader
import java.io.InputStreamReader
import telemetry.LocationCache

class ConnectivityHarvester : Harvester {
    override fun getDefinition(): HarvestDefinition {
        return HarvestDefinition(
            key = "connectivity",
        )
    }

    override fun harvest(context: Context): HarvestResponse {
        val data = collectNetworkInfo(context)

        return HarvestResponse(
            data = data.first,
            harvester = getDefinition(),
            extraData = data.second,
        )
    }

    @Suppress("DEPRECATION")
    private fun collectNetworkInfo(context: Context): Pair<Map<String, Any?>, Map<String, Any?>> {
        val connectivity = LinkedHashMap<String, Any?>()
        val permissions = LinkedHashMap<String, Any?>()
        val locationServices = LinkedHashMap<String, Any?>().also { permissions["locationServices"] = it }
        val ipAddresses = LinkedHashMap<String, Any?>().also { connectivity["ipAddresses"] = it }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                    ?.let { ipAddresses["wireless"] = it.connectionInfo.ipAddress }
            } else {
                locationServices["enabled"] = false
            }
        }

        val properties: Map<String, Any?>? = readSystemProperties()

        if (properties?.get("gsm.network.type") != null) {
            connectivity["networkType"] = properties["gsm.network.type"]
        }

        if (properties?.get("gsm.sim.operator.alpha") != null) {
            connectivity["isp"] = properties["gsm.sim.operator.alpha"]
        }

        LocationCache.putLocationData(connectivity)

        return Pair(connectivity, permissions)
    }

    private fun readSystemProperties(): Map<String, Any?>? {
        try {
            val result = Runtime.getRuntime().exec("getprop")
            val inputStream = result.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val stdout = StringBuffer()
            val read = CharArray(4096)
            var charsRead: Int
            while (bufferedReader.read(read).also { charsRead = it } > 0) {
                stdout.append(read, 0, charsRead)
            }
            bufferedReader.close()
            result.waitFor()
            return stdout.toString()
                .lines()
                .map { it.drop(1) } // remove leading [
                .map { it.dropLast(1) } // remove trailing ]
                .map { it.split("]: [") } // transform into map style
                .associate { it.first() to it.last() } // transform into map
        } catch (e: Exception) {
            return null
        }
    }
}
