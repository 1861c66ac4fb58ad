/*
 * Supplies a StringFormatter implemented by DateFormatter over a LocaleProvider, and a
 * ResourceProvider implemented by AndroidStringProvider over an Android Context; each call builds
 * a new instance.
 */
package providers

import android.content.Context
import app.device.LocaleProvider
import app.format3.DateFormatter
import app.format3.StringFormatter
import app.resources3.AndroidStringProvider
import app.resources3.ResourceProvider

class ServiceModule {
    fun createFormatter(localeProvider: LocaleProvider): StringFormatter =
        DateFormatter(localeProvider)

    fun createPlatformInfo(context: Context): ResourceProvider =
        AndroidStringProvider(context)
}
