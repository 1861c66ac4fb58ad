/*
 * Reads the first locale from the app's current configuration, offered both as a method and as a
 * property.
 */
package app.device

import android.content.Context

import java.util.Locale

class LocaleProvider(private val appContext: Context) {

    fun getLocale(): Locale = appContext.resources.configuration.locales[0]

    val locale: Locale @JvmName("locale") get() = getLocale()
}
