// Stand-in for the KOIN anti-fraud provider's session-info SDK (not served here): populate keeps the device facts
// and the provider id, toJson writes them as JSON. It sends nothing.
package session

import android.content.Context
import android.os.Build
import org.json.JSONObject
import java.util.Locale

object SessionInfoBuilder {
    private val info = LinkedHashMap<String, Any?>()

    @Synchronized
    fun populate(context: Context, koinProviderId: String) {
        info.clear()
        info["provider_id"] = koinProviderId
        info["package"] = context.packageName
        info["model"] = "${Build.MANUFACTURER} ${Build.MODEL}"
        info["os_version"] = Build.VERSION.RELEASE
        info["locale"] = Locale.getDefault().toLanguageTag()
    }

    @Synchronized
    fun toJson(context: Context): String = JSONObject(info).toString()
}
