/*
 * Creates a new LocaleProvider from the given Android Context on each call.
 */
package providers

import android.content.Context
import app.device.LocaleProvider

class LocaleProviderModule {
    fun createLocaleProvider(context: Context): LocaleProvider =
        LocaleProvider(context)
}
