package collector

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class AndroidIdHarvester : Harvester {
    override fun getDefinition(): HarvestDefinition {
        return HarvestDefinition(
            key = "androidId",
            criticalityLevel = CriticalityLevel.CRITICAL,
        )
    }

    override fun harvest(context: Context): HarvestResponse {
        return HarvestResponse(
            data = readAndroidId(context),
            harvester = getDefinition(),
        )
    }

    @SuppressLint("HardwareIds")
    private fun readAndroidId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID,
        )
    }
}
