package collector

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import java.util.LinkedHashMap
import java.util.Locale

class DeviceHarvester() : Harvester {
    override fun getDefinition(): HarvestDefinition {
        return HarvestDefinition(
            key = "device",
        )
    }

    override fun harvest(context: Context): HarvestResponse {
        return HarvestResponse(
            data = collectDeviceInfo(context),
            harvester = getDefinition(),
        )
    }

    private fun collectDeviceInfo(context: Context): Map<String, Any?> {
        val device = LinkedHashMap<String, Any?>()

        device["name"] = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        device["model"] = Build.MODEL
        device["battery"] = collectBatteryInfo(context)
        device["language"] = Locale.getDefault().toLanguageTag()

        return device
    }

    private fun collectBatteryInfo(context: Context): Map<String, Any?> {
        val battery = LinkedHashMap<String, Any?>()
        val batteryIntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus: Intent? = context.registerReceiver(null, batteryIntentFilter)
        if (batteryStatus == null) return battery

        val status: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)

        battery["status"] = when (status) {
            BatteryManager.BATTERY_STATUS_UNKNOWN -> "unknown"
            BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "discharging"
            BatteryManager.BATTERY_STATUS_FULL -> "full"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "discharging"
            else -> "discharging"
        }

        battery["type"] = batteryStatus.extras?.getString(BatteryManager.EXTRA_TECHNOLOGY)
        battery["level"] = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)

        return battery
    }
}
