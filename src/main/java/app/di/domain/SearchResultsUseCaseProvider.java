/*
 * Assembles the results-list Mapper through ResultsMappersModule.INSTANCE.provideResultsListMapper
 * from six Mappers, three BaseDateFormatters and services for downloads, resources, remote
 * configs, preferences, time, locale and logging.
 */
package app.di.domain;

import com.raldevio.android.app.managers.CoroutineDownloader;

import com.raldevio.android.core.firely.RemoteConfigs;
import app.time.BaseDateFormatter;
import app.time.DateTimeService;
import app.device.LocaleProvider;
import app.resources3.ResourceProvider;
import app.prefs2.PreferencesStore;
import app.logging.Logger;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchResultsUseCaseProvider implements Factory
{
    public static Mapper provideSearchResultsUseCase(Mapper mapper, Mapper mapper2, Mapper mapper3, Mapper mapper4, Mapper mapper5, Mapper mapper6, BaseDateFormatter shortDateFormatter, BaseDateFormatter baseDateFormatter2, BaseDateFormatter baseDateFormatter3, CoroutineDownloader coroutineDownloader, ResourceProvider resourceProvider, RemoteConfigs remoteConfigs, PreferencesStore preferencesStore, DateTimeService dateTimeService, LocaleProvider localeProvider, Logger logger) {
        // All sixteen arguments go through in the same order; six share the Mapper type and three
        // the BaseDateFormatter type, so swapping two of them would still compile but would hand a
        // mapper or formatter to the wrong parameter.
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideResultsListMapper(mapper, mapper2, mapper3, mapper4, mapper5, mapper6, shortDateFormatter, baseDateFormatter2, baseDateFormatter3, coroutineDownloader, resourceProvider, remoteConfigs, preferencesStore, dateTimeService, localeProvider, logger));
    }
}
