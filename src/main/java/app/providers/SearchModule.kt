/*
 * Builds the search feature's dependencies. These are several mappers exposed as StringProvider<*,
 * *>, use cases wrapping the location-search, places and purchase APIs, and the search-flow
 * storage stack. That stack is layered: provideSearchFlow opens its own local storage and wraps it
 * in SearchFlowLocalDataSource. provideEarliestSearchFlow then receives that store lazily and
 * builds a SearchFlowRepository, which it initialises before returning.
 */
package app.providers

import kotlinx.coroutines.GlobalScope
import ai.prompt.AssistantSettings
import app.cache.local.SearchFlowLocalDataSource
import app.cache.local.SearchFlowStore
import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import app.functions.Mapper as StringProvider
import app.logging.Logger
import mapping.LocationSuggestionMapper
import mapping.NearbySuggestionsMapper
import mapping.PassengerMapper
import mapping.SavedPassengerMapper
import app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase
import app.prefs2.PreferencesStore
import app.purchases.RecentlyBookedSuggestionsUseCase
import app.resources3.ResourceProvider
import app.search.LocationSearchApi
import app.search.PassengerListSubmitter
import app.search.PlacesApi
import app.search.PurchaseManager
import app.search.SearchFlowRepository
import app.search.SearchSessionStore
import app.search2.ClearRecentSearchesUseCase
import app.search2.GetRecentLocationsUseCase
import app.search2.LoadNearbySuggestionsUseCase
import app.search2.PrefetchPopularDestinationsUseCase
import app.search2.StoreRecentLocationUseCase
import app.time.DateTimeService
import migration.LocalStorage
import io.reactivex.rxjava3.core.Scheduler


object SearchModule {
    /**
     * The star projections hide each mapper's input and output types. The concrete class differs
     * per provider: LocationSuggestionMapper here, then NearbySuggestionsMapper, PassengerMapper
     * and SavedPassengerMapper below.
     */
    fun provideStringProvider(resources: ResourceProvider, logger: Logger): StringProvider<*, *> {
        return LocationSuggestionMapper(resources, logger)
    }

    /**
     * The clear, read and store use cases for recent locations all wrap the same
     * LocationSearchApi. The clear and store ones also take the dispatcher provider.
     */
    fun provideRecentSearchesInteractor(recentSearchesRepository: LocationSearchApi, logger: Logger, coroutineDispatcherProvider: CoroutineDispatcherProvider): ClearRecentSearchesUseCase {
        return ClearRecentSearchesUseCase(recentSearchesRepository, logger, coroutineDispatcherProvider)
    }

    fun provideRecentSearchesReader(recentSearchesRepository: LocationSearchApi, logger: Logger): GetRecentLocationsUseCase {
        return GetRecentLocationsUseCase(recentSearchesRepository, logger)
    }

    fun provideDefaultStringProvider(): StringProvider<*, *> {
        return NearbySuggestionsMapper()
    }

    /**
     * The PlacesApi and the PassengerListSubmitter are passed to LoadNearbySuggestionsUseCase in
     * that order.
     */
    fun provideLocationSearch(placesRepository: PlacesApi, citiesRepository: PassengerListSubmitter): LoadNearbySuggestionsUseCase {
        return LoadNearbySuggestionsUseCase(placesRepository, citiesRepository)
    }

    fun provideLocalizedStringProvider(localeProvider: LocaleProvider, resources: ResourceProvider, appFeatures: AssistantSettings): StringProvider<*, *> {
        return PassengerMapper(localeProvider, resources, appFeatures)
    }

    /**
     * The PlacesApi received here is wrapped by PrefetchPopularDestinationsUseCase together with
     * the logger and dispatcher provider.
     */
    fun provideSearchHistory(recentSearchesRepository: PlacesApi, logger: Logger, coroutineDispatcherProvider: CoroutineDispatcherProvider): PrefetchPopularDestinationsUseCase {
        return PrefetchPopularDestinationsUseCase(recentSearchesRepository, logger, coroutineDispatcherProvider)
    }

    /**
     * Combines purchases, the cached saved-passenger stream, the date-time service and assistant
     * settings into the recently-booked suggestions use case.
     */
    fun provideSavedPassengersSource(userPurchasesRepository: PurchaseManager, observeCachedSavedPassengersUseCase: GetEnrichedSavedPassengersStreamUseCase, dateTimeService: DateTimeService, appFeatures: AssistantSettings): RecentlyBookedSuggestionsUseCase {
        return RecentlyBookedSuggestionsUseCase(userPurchasesRepository, observeCachedSavedPassengersUseCase, dateTimeService, appFeatures)
    }

    fun provideDateStringProvider(dateTimeService: DateTimeService, resources: ResourceProvider, appFeatures: AssistantSettings): StringProvider<*, *> {
        return SavedPassengerMapper(dateTimeService, resources, appFeatures)
    }

    fun provideSearchFlow(appPreferences: PreferencesStore, scheduler: Scheduler, logger: Logger): SearchFlowStore {
        // LocalStorage.create is invoked on each call with the "search_flow" name and the supplied
        // scheduler. The resulting storage is handed only to the returned data source.
        val localStorage = LocalStorage.create("search_flow", scheduler)
        return SearchFlowLocalDataSource(localStorage, appPreferences, logger)
    }

    fun provideEarliestSearchFlow(searchFlowDataSource: dagger.Lazy<SearchFlowStore>, appPreferences: PreferencesStore, dispatcherProviderInterface: CoroutineDispatcherProvider, logger: Logger): SearchSessionStore {
        // The store arrives as dagger.Lazy, so it is not obtained until get is called on it. The
        // repository receives the io dispatcher and the "EARLIEST" string as its first and fourth
        // arguments.
        val searchFlowRepository = SearchFlowRepository(dispatcherProviderInterface.io, searchFlowDataSource, appPreferences, "EARLIEST", logger)
        // initialize is called with GlobalScope before the repository is returned, so any work it
        // starts in that scope is not cancelled along with any caller's lifecycle.
        searchFlowRepository.initialize(GlobalScope)
        return searchFlowRepository
    }

    fun provideRecentSearchesStore(recentSearchesRepository: LocationSearchApi, logger: Logger, coroutineDispatcherProvider: CoroutineDispatcherProvider): StoreRecentLocationUseCase {
        return StoreRecentLocationUseCase(recentSearchesRepository, logger, coroutineDispatcherProvider)
    }
}
