/*
 * Dagger module that builds the results feature's use cases and several of its mappers from
 * stores, APIs, formatters and services. Use cases are bound as their concrete classes, and
 * mappers as star-projected Mapper. GetOperatorReviewsUseCase is provided here and in turn
 * injected into GetTripDetailsUseCase. Two mappers take javax.inject.Provider wrappers, which
 * defer building those dependencies until the mapper calls get(). No binding is scoped.
 */
package app.di.domain

import com.raldevio.android.app.features.results.mappers.DepartureResultsMapper
import com.raldevio.android.app.features.results.mappers.DepartureBannerMapper
import com.raldevio.android.app.features.results.mappers.OperatorReviewsMapper
import com.raldevio.android.app.features.results.mappers.SearchHeaderMapper
import com.raldevio.android.app.features.results.mappers.SearchedTripMapper
import com.raldevio.android.domain.usecase.results.GetOperatorReviewsUseCase
import com.raldevio.android.domain.usecase.results.GetTripDetailsUseCase
import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase
import com.raldevio.android.domain.usecase.results.SearchTripsUseCase
import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase
import app.device.LocaleProvider
import app.format3.StringFormatter
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.logging.Logger
import app.resources3.ResourceProvider
import app.search.LocalizedContentApi
import app.search.PurchaseUrlFactory
import app.search.PassengerListSubmitter
import app.search.OfferBatchSource
import app.search.SearchSessionStore
import app.search.TripSearchApi
import app.search.TripSearchRequests
import app.checkout.payment.SupportedPaymentProviderSource
import app.prefs2.PreferencesStore
import javax.inject.Provider
import app.functions.Mapper
import dagger.Module
import dagger.Provides

@Module
object ResultsModule {

    /**
     * No return type is declared, so the binding's key is inferred from the expression as
     * SearchTripsUseCase. Constructing a different class here changes the type that consumers must
     * request.
     */
    @Provides
    fun provideSearchTripsUseCase(
        appPreferences: PreferencesStore,
        localeProvider: LocaleProvider,
        searchRepository: TripSearchRequests,
        paymentConfiguration: SupportedPaymentProviderSource
    ) = SearchTripsUseCase(appPreferences, localeProvider, searchRepository, paymentConfiguration)

    /**
     * DateTimeService and Logger arrive as Provider wrappers, so they are not built when the
     * mapper is. Each get() asks Dagger again and, unless those bindings are scoped, yields a new
     * instance.
     */
    @Provides
    fun provideSearchResultsMapper(
        searchFlowRepository: SearchSessionStore,
        timeFormatter: BaseDateFormatter,
        dateDayOfWeekFormatter: BaseDateFormatter,
        resources: ResourceProvider,
        dateTimeService: Provider<DateTimeService>,
        logger: Provider<Logger>
    ): Mapper<*, *> = DepartureResultsMapper(searchFlowRepository, timeFormatter, dateDayOfWeekFormatter, resources, dateTimeService, logger)

    /**
     * The GetOperatorReviewsUseCase argument is satisfied by provideOperatorReviewsUseCase below.
     * Building this use case therefore also builds a reviews use case from TripSearchApi and
     * Logger.
     */
    @Provides
    fun provideTripsUseCase(
        appPreferences: PreferencesStore,
        localeProvider: LocaleProvider,
        tripsRepository: LocalizedContentApi,
        getOperatorReviewsUseCase: GetOperatorReviewsUseCase
    ): GetTripDetailsUseCase = GetTripDetailsUseCase(
        appPreferences, localeProvider, tripsRepository, getOperatorReviewsUseCase
    )

    @Provides
    fun provideOperatorReviewsUseCase(
            reviewsRepository: TripSearchApi,
            logger: Logger,
    ) = GetOperatorReviewsUseCase(
        reviewsRepository,
        logger,
    )

    /**
     * The return type is stated explicitly, so the bound key stays PollDeparturesUseCase even if
     * the constructing expression changes.
     */
    @Provides
    fun provideSearchFlowUseCase(searchRepository: TripSearchRequests, searchFlowRepository: SearchSessionStore): PollDeparturesUseCase = PollDeparturesUseCase(
        searchRepository, searchFlowRepository
    )

    /**
     * Every dependency is a Provider, so constructing DepartureBannerMapper triggers none of their
     * bindings. Each one is resolved only when the mapper calls get() on it.
     */
    @Provides
    fun provideOutagesMapper(
        resources: Provider<ResourceProvider>,
        pubwebRepository: Provider<PurchaseUrlFactory>,
        dateTimeService: Provider<DateTimeService>,
        outagesDateFormatter: Provider<BaseDateFormatter>,
        appPreferences: Provider<PreferencesStore>,
    ): Mapper<*, *> = DepartureBannerMapper(
        resources,
        pubwebRepository,
        dateTimeService,
        outagesDateFormatter,
        appPreferences
    )

    @Provides
    fun provideHeaderMapper(
        headerDateFormatter: BaseDateFormatter,
        resources: ResourceProvider
    ) : Mapper<*, *> =
        SearchHeaderMapper(headerDateFormatter, resources)

    /**
     * Both mapper parameters have the same type, Mapper<Any?, Any?>, and no qualifier, so Dagger
     * resolves them to the same binding whatever their names. Their position in the
     * SearchedTripMapper call is all that tells their roles apart.
     */
    @Provides
    fun provideLuggageTermsMapper(
        luggagePoliciesMapper: Mapper<Any?, Any?>,
        termsItemUIModelMapper: Mapper<Any?, Any?>,
        searchFlowRepository: SearchSessionStore,
        resources: ResourceProvider,
        localeProvider: LocaleProvider,
    ) : Mapper<*, *> =
        SearchedTripMapper(luggagePoliciesMapper, termsItemUIModelMapper, searchFlowRepository, resources, localeProvider)

    /**
     * Dagger injects these by type alone, so a PassengerListSubmitter and an OfferBatchSource
     * arrive whatever the parameters are called.
     */
    @Provides
    fun provideValidateSearchParamsUseCase(citiesRepository: PassengerListSubmitter,
                                           geoRepository: OfferBatchSource,
                                           searchFlowRepository: SearchSessionStore,
                                           logger: Logger,
    ) = ValidateAndEnhanceSearchParamsUseCase(citiesRepository, geoRepository, searchFlowRepository, logger)

    /**
     * Built from a ResourceProvider, a StringFormatter and a BaseDateFormatter. The method is
     * unscoped, so each injection creates a new OperatorReviewsMapper.
     */
    @Provides
    fun provideReviewsMapper(
        resources: ResourceProvider,
        numberFormatter: StringFormatter,
        reviewsDateFormatter: BaseDateFormatter,
    ): Mapper<*, *> = OperatorReviewsMapper(resources, numberFormatter, reviewsDateFormatter)

}
