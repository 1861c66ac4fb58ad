/*
 * Keeps a process-wide override locale in the companion and builds contexts switched to another
 * locale. wrapContext first stores the configuration's current first locale as the override, then
 * sets the default LocaleList and returns a wrapper around a context created from the updated
 * configuration. So after a switch, resolveLocale returns the locale from before the switch, while
 * getLanguageCode reads the configuration directly.
 */
package app.locale

import android.content.Context
import android.content.ContextWrapper
import android.os.LocaleList
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        /**
         * Null until storeLocale or wrapContext sets it; shared by every caller in the process.
         */
        private var overrideLocale: Locale? = null

        fun getLocale(): Locale? = overrideLocale

        fun resolveLocale(context: Context): Locale {
            val res = context.resources
            val configuration = res.configuration
            // The stored override wins; without it the configuration's first locale is used.
            return getLocale() ?: configuration.locales[0]
        }

        fun getLanguageCode(context: Context): String {
            val res = context.resources
            val configuration = res.configuration
            // Ignores the stored override and reads only the configuration.
            return configuration.locales[0].language
        }

        /** Language code as the SDK's Language.toCode writes it: "es", "fil", and "zh-CN" with the region for Chinese. */
        fun toLanguageCode(locale: Locale): String =
            if (locale.language == "zh" && locale.country.isNotEmpty()) "zh-${locale.country}" else locale.language

        fun storeLocale(locale: Locale?) {
            overrideLocale = locale
        }

        fun wrapContext(currentContext: Context, localeToSwitchTo: Locale): ContextWrapper {
            val resources = currentContext.resources
            val configuration = resources.configuration
            // Remembers the locale in use before switching
            storeLocale(configuration.locales[0])
            val localeList = LocaleList(localeToSwitchTo)
            // Changes the default for the whole process, not just the returned context.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            val context = currentContext.createConfigurationContext(configuration)
            return LocaleContextWrapper(context)
        }
    }
}
