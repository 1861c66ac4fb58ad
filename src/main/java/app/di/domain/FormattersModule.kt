/*
 * Dagger module that turns the injected LocaleProvider, plus the Android Context for two of them,
 * into date and time formatters. Six methods return their formatter only as BaseDateFormatter and
 * one returns it as TimeFormatter. None is scoped, so Dagger builds a new formatter for each
 * injection.
 */
package app.di.domain

import android.content.Context
import app.device.LocaleProvider
import app.format4.LongDateFormatter
import app.format4.MediumDateFormatter
import app.format4.ShortDateFormatter
import app.format4.SystemTimeFormatter
import app.format4.LongDateTimeFormatter
import app.format4.LocalTimeFormatter
import app.format4.WeekdayShortDateFormatter
import app.time.BaseDateFormatter
import app.time.TimeFormatter
import dagger.Module
import dagger.Provides

@Module
class FormattersModule {

    /**
     * Dagger picks arguments by type and qualifier, not by method or parameter name, so this
     * method's name does not decide where its MediumDateFormatter ends up.
     */
    @Provides
    fun provideShortDateFormatter(localeProvider: LocaleProvider): BaseDateFormatter = MediumDateFormatter(localeProvider)

    @Provides
    fun provideTimeFormatter(localeProvider: LocaleProvider): BaseDateFormatter = WeekdayShortDateFormatter(localeProvider)

    @Provides
    fun provideContextDateFormatter(context: Context, localeProvider: LocaleProvider): BaseDateFormatter = SystemTimeFormatter(context, localeProvider)

    @Provides
    fun provideDayOfWeekFormatter(localeProvider: LocaleProvider): BaseDateFormatter = ShortDateFormatter(localeProvider)

    @Provides
    fun provideMonthFormatter(localeProvider: LocaleProvider): BaseDateFormatter = LongDateFormatter(localeProvider)

    @Provides
    fun provideHeaderFormatter(localeProvider: LocaleProvider): BaseDateFormatter = LongDateTimeFormatter(localeProvider)

    @Provides
    fun provideDurationFormatter(context: Context, localeProvider: LocaleProvider): TimeFormatter = LocalTimeFormatter(context, localeProvider)

}
