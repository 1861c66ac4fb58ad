package collector

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings
import java.util.LinkedHashMap

class HardwareHarvester() : Harvester {
    override fun getDefinition(): HarvestDefinition {
        return HarvestDefinition(
            key = "hardware",
        )
    }

    override fun harvest(context: Context): HarvestResponse {
        return HarvestResponse(
            data = collectHardwareInfo(context),
            harvester = getDefinition(),
        )
    }

    private fun collectHardwareInfo(context: Context): Map<String, Any?> {
        val hardware = LinkedHashMap<String, Any?>()

        hardware["cpuArchitecture"] = System.getProperty("os.arch")
        hardware["cpuCores"] = Runtime.getRuntime().availableProcessors()
        hardware["wifiAvailable"] = Settings.Global.getString(context.contentResolver, "wifi_on") == "1"
        hardware["multitouchAvailable"] = context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)

        (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let { sensorManager ->
            hardware["sensors"] = sensorManager.getSensorList(Sensor.TYPE_ALL).map { sensor -> sensor.name }
        }

        return hardware
    }
}
