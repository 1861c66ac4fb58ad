/*
 * Dagger module that builds a LongWeekdayDateFormatter from the injected LocaleProvider and
 * exposes it as a BaseDateFormatter.
 */
package app.di.domain

import app.device.LocaleProvider
import app.format4.LongWeekdayDateFormatter
import app.time.BaseDateFormatter
import dagger.Module
import dagger.Provides

@Module
object DateFormatModule {

    @Provides
    fun provideLongWeekdayDateFormatter(localeProvider: LocaleProvider): BaseDateFormatter = LongWeekdayDateFormatter(
        localeProvider,
    )

}
