package app.di.data

import app.device.LocaleProvider
import app.time.BaseDateFormatter
import app.time.DateTimeParser
import locale.LocaleCurrencyFormatter
import locale.LocaleDateFormatter
import locale.LocaleNumberFormatter

class LocaleModule {

    /**
     * Each formatter reads its locale from the given LocaleProvider.
     */
    fun provideLocaleDateFormatter(localeProvider: LocaleProvider): BaseDateFormatter = LocaleDateFormatter(localeProvider)

    /**
     * The number formatter is exposed as a DateTimeParser.
     */
    fun provideLocaleNumberFormatter(localeProvider: LocaleProvider): DateTimeParser = LocaleNumberFormatter(localeProvider)

    /**
     * The currency formatter is also exposed as a DateTimeParser.
     */
    fun provideLocaleCurrencyFormatter(localeProvider: LocaleProvider): DateTimeParser = LocaleCurrencyFormatter(localeProvider)
}
