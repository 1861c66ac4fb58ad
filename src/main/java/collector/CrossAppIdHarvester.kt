package collector

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

class CrossAppIdHarvester : Harvester {
    override fun getDefinition(): HarvestDefinition {
        return HarvestDefinition(
            key = "crossApplicationUniqueId",
            criticalityLevel = CriticalityLevel.CRITICAL,
        )
    }

    override fun harvest(context: Context): HarvestResponse {
        return HarvestResponse(
            data = computeDeviceFingerprint(context),
            harvester = getDefinition(),
        )
    }

    @SuppressLint("HardwareIds")
    private fun computeDeviceFingerprint(context: Context): String {
        val contentResolver = context.contentResolver

        val osVersion = Build.VERSION.RELEASE
        val sdkInt = Build.VERSION.SDK_INT.toString()
        val displayBuild = Build.DISPLAY
        val modelName = Build.MODEL
        val cpuArch = System.getProperty("os.arch")
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val deviceName = Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME)

        val raw = listOf(
            osVersion,
            sdkInt,
            displayBuild,
            modelName,
            cpuArch,
            androidId,
            deviceName,
        ).joinToString(separator = "")

        return sha256Hex(raw)
    }

    private fun sha256Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(hashBytes.size * 2)
        for (b in hashBytes) {
            sb.append("0123456789ABCDEF"[(b.toInt() shr 4) and 0xF])
            sb.append("0123456789ABCDEF"[b.toInt() and 0xF])
        }
        return sb.toString()
    }
}
