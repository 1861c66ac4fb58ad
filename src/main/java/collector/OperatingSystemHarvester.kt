/*
 * Reports the Android release string, SDK level, build display id and the fixed name "Android" as
 * one map under the key "operativeSystem". The definition built here is also attached to each
 * response.
 */
package collector

import android.content.Context
import android.os.Build

class OperatingSystemHarvester : Harvester {
    private fun systemProperties(): Map<String, Any?> {
        val systemProperties = mutableMapOf<String, Any>()
        systemProperties["version"] = Build.VERSION.RELEASE
        systemProperties["apiLevel"] = Build.VERSION.SDK_INT
        systemProperties["id"] = Build.DISPLAY
        systemProperties["name"] = "Android"
        return systemProperties
    }

    override fun harvest(context: Context): HarvestResponse {
        val data = systemProperties()
        return HarvestResponse(data, getDefinition())
    }

    override fun getDefinition(): HarvestDefinition = HarvestDefinition("operativeSystem")
}
