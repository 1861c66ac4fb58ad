/*
 * Supplies one date formatter and two date-time parsers. Each is built from the same
 * LocaleProvider that the caller passes in.
 */
package app.di.data

import app.device.LocaleProvider
import app.time.BaseDateFormatter
import app.time.DateTimeParser
import app.datetime.ApiDateFormatter
import app.datetime.ApiDateTimeParser
import app.datetime.ApiLocalDateTimeParser

class LocaleModule {

    fun provideLocaleDateFormatter(localeProvider: LocaleProvider): BaseDateFormatter = ApiDateFormatter(localeProvider)

    /**
     * Despite the method name, this returns an ApiDateTimeParser.
     */
    fun provideLocaleNumberFormatter(localeProvider: LocaleProvider): DateTimeParser = ApiDateTimeParser(localeProvider)

    /**
     * Despite the method name, this returns an ApiLocalDateTimeParser.
     */
    fun provideLocaleCurrencyFormatter(localeProvider: LocaleProvider): DateTimeParser = ApiLocalDateTimeParser(localeProvider)
}
