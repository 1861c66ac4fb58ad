/*
 * Builds the deep-link objects from the date, tracking, locale and logging services passed in.
 * Being an object, the module itself is a single instance, yet each method call creates a new
 * result.
 */
package app.di6

import app.device.LocaleProvider
import app.logging.Logger
import app.time.BaseDateFormatter
import app.time.DateTimeParser
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import com.raldevio.android.app.deeplinking.DeeplinkDispatcher
import com.raldevio.android.app.deeplinking.PendingDeeplinkHolder
import com.raldevio.android.app.deeplinking.ShareableLinkFactory
import deeplink.DeeplinkUrlFactory

/** The deep-link module whose provides methods the di6 factories call. */
object DeeplinkModule {
    fun provideDeeplinkDispatcher(dateParser: DateTimeParser, dateTimeService: DateTimeService, tracker: TrackerDispatcher, logger: Logger): DeeplinkDispatcher =
        DeeplinkDispatcher(dateParser, dateTimeService, tracker, logger)

    /**
     * Every call returns a new holder, so a pending link is only seen by code that shares the same
     * instance.
     */
    fun provideDeeplinkRouter(): PendingDeeplinkHolder = PendingDeeplinkHolder()

    /**
     * Callers see only the DeeplinkUrlFactory interface; the ShareableLinkFactory behind it stays
     * hidden.
     */
    fun provideResultsPresenter(dateFormatter: BaseDateFormatter, localeProvider: LocaleProvider, logger: Logger): DeeplinkUrlFactory =
        ShareableLinkFactory(dateFormatter, localeProvider, logger)
}
