/*
 * Builds the data-layer objects the app depends on. Each public function takes collaborators that
 * are already built, such as the NapiClient, mappers, locale providers and stores, passes them to
 * one concrete repository class and returns it typed as an interface from app.search. The object
 * holds no state, so every call constructs a new instance, and whether an instance is shared
 * depends on how these functions are called. Several functions take dagger.Lazy or
 * javax.inject.Provider wrappers instead of plain values, which lets the built repository put off
 * creating or fetching those collaborators until it first uses them.
 */
package app.di2

import app.cache.local.PurchasesDataSource
import com.raldevio.android.api.network.models.AncillaryResponse
import com.raldevio.android.api.network.models.CityResponse
import com.raldevio.android.api.network.models.ComposedResponse
import com.raldevio.android.api.network.models.GeoEntityResponse
import com.raldevio.android.api.network.models.LoyaltyProfileResponse
import com.raldevio.android.api.network.models.SavedPassengerResponse
import com.raldevio.android.api.network.models.TravelReviewsStatsResponse
import com.raldevio.android.api.network.models.UserReviewResponse
import com.raldevio.android.api.network.models.udm.CartResponse
import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.City
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.OperatorReviewsStats
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.UserReview
import deviceid.DeviceIdProvider
import android.content.Context
import app.cache.local.LocationDataSource
import app.cache.local.LoyaltyProgramDataSource
import app.device.LocaleProvider
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.search.AccessTokenSource
import app.search.AuthTokenService
import app.search.CartInfoSource
import app.search.CartPurchaseApi
import app.search.CartStateStore
import app.search.CartTripApi
import app.search.ContactFormApi
import app.search.CurrencyProvider
import app.search.LocalizedContentApi
import app.search.LocationSearchApi
import app.search.OfferBatchSource
import app.search.PassengerListSubmitter
import app.search.PurchaseManager
import app.search.PurchaseUrlFactory
import app.search.RequestSigner
import app.search.ResultsHolder
import app.search.SavedPassengerApi
import app.search.TripSearchApi
import app.search.TripSearchRequests
import app.search.UserSessionService
import app.session.UserDataManager
import app.time.BaseDateFormatter
import app.time.DateTimeService
import ai.prompt.AssistantSettings
import application.ApplicationInterface
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.domain.models.CountryGeoData
import com.google.firebase.database.FirebaseDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Provider
import app.functions.Mapper
import com.raldevio.android.core.firely.RemoteConfigs
import repository.CachedLoyaltyProgramRepository
import repository.CartRepositoryImpl
import repository.CityRepositoryImpl
import repository.BookingUrlRepository
import repository.CreditCardRepositoryImpl
import repository.CurrencyRepositoryImpl
import repository.GeoDataLoader
import repository.GuideLinkBuilder
import repository.GeoLocationRepository
import repository.CachedPlaceSuggestionRepository
import app.search.PlacesApi as PlaceSuggestionSource
import com.raldevio.android.api.network.models.PlaceSuggestionResponse
import repository.PurchaseRepository
import repository.PurchaseRepository2
import repository.PurchaseSessionImpl
import repository.RaldevioWebUrls
import repository.RecentLocationsRepository
import repository.ReviewsRepository
import repository.SavedPassengersRepository
import repository.SearchRepository
import repository.TripRepository
import repository.UserRepository
import repository.MivoNixFeedbackRepository

object DataModule {

    /**
     * Returns the Firebase SDK's default FirebaseDatabase instance. It is private and reached only
     * through the lambda passed in provideSessionRepository, so getInstance runs only when that
     * repository invokes the lambda.
     */
    private fun provideFirebaseDatabase(): FirebaseDatabase {
        return FirebaseDatabase.getInstance()
    }

    /**
     * Builds UserRepository as the UserSessionService, passing the arguments in the same order as
     * the parameters. The ixnoDex mapper's input type is star-projected, so any mapper to
     * LoyaltyProfile fits, while the go mapper must take a LoyaltyProfileResponse.
     */
    fun provideUserRepository(
        napiClient: NapiClient,
        userResponseMapper: Mapper<ComposedResponse<*>, User>,
        goLoyaltyProfileResponseMapper: Mapper<LoyaltyProfileResponse, LoyaltyProfile>,
        ixnoDexLoyaltyProfileResponseMapper: Mapper<*, LoyaltyProfile>,
        userDataManager: UserDataManager,
        localeProvider: LocaleProvider,
        appPreferences: PreferencesStore,
        appFeatures: AssistantSettings,
    ): UserSessionService {
        return UserRepository(
            napiClient,
            userResponseMapper,
            goLoyaltyProfileResponseMapper,
            ixnoDexLoyaltyProfileResponseMapper,
            userDataManager,
            localeProvider,
            appPreferences,
            appFeatures
        )
    }

    /**
     * Returns a PurchaseRepository2 typed as CartPurchaseApi, built from the network client, the
     * date-time service and the logger, so anything asking for a CartPurchaseApi through this
     * function gets that class.
     */
    fun provideDateTimeRepository(
        napiClient: NapiClient,
        dateTimeServiceInterface: DateTimeService,
        logger: Logger,
    ): CartPurchaseApi {
        return PurchaseRepository2(
            napiClient,
            dateTimeServiceInterface,
            logger
        )
    }

    /**
     * Builds CartRepositoryImpl as the CartTripApi, pairing a CartResponse-to-Cart mapper with an
     * AncillaryResponse-to-Ancillary mapper. Both response kinds therefore come from the same
     * client and are turned into domain models.
     */
    fun provideCartRepository(
        napiClient: NapiClient,
        cartMapper: Mapper<CartResponse, Cart>,
        ancillaryMapper: Mapper<AncillaryResponse, Ancillary>,
        appFeatures: AssistantSettings
    ): CartTripApi {
        return CartRepositoryImpl(
            napiClient,
            cartMapper,
            ancillaryMapper,
            appFeatures
        )
    }

    /**
     * Takes no dependencies and creates a new PurchaseSessionImpl on every call, so any state it
     * keeps is shared only if the caller reuses the returned instance.
     */
    fun provideCountryRepository(): CartStateStore {
        return PurchaseSessionImpl()
    }

    /**
     * Returns CityRepositoryImpl as the PassengerListSubmitter, using a mapper from CityResponse
     * to City.
     */
    fun provideSearchRepository(
        napiClient: NapiClient,
        mapper: Mapper<CityResponse, City>,
    ): PassengerListSubmitter {
        return CityRepositoryImpl(
            napiClient,
            mapper
        )
    }

    /**
     * Country geo data comes from the app's bundled assets, not the network. The loader receives
     * the AssetManager taken from the context's resources, not the Context itself.
     */
    fun provideGeoDataRepository(
        context: Context,
        moshi: Moshi,
    ): ResultsHolder {
        // Adapter for the bundled List<CountryGeoData> asset
        val type = Types.newParameterizedType(
            List::class.java,
            CountryGeoData::class.java
        )
        // The parameterized type is needed because a Moshi adapter built for the raw List class
        // would decode the elements as generic maps, not as CountryGeoData objects.
        return GeoDataLoader(
            context.resources.assets,
            moshi.adapter(type)
        )
    }

    /**
     * Wraps a UserSessionService, the same interface that provideUserRepository returns, together
     * with the client in CreditCardRepositoryImpl, which is exposed as AccessTokenSource.
     */
    fun provideAccountRepository(
        accountRepository: UserSessionService,
        napiClient: NapiClient,
    ): AccessTokenSource {
        return CreditCardRepositoryImpl(
            accountRepository,
            napiClient,
        )
    }

    /**
     * Builds CurrencyRepositoryImpl from only the locale provider and AssistantSettings, without a
     * network client, and exposes it as CurrencyProvider.
     */
    fun provideFeaturesRepository(
        localeProvider: LocaleProvider,
        appFeatures: AssistantSettings
    ): CurrencyProvider {
        return CurrencyRepositoryImpl(
            localeProvider,
            appFeatures
        )
    }

    /**
     * Creates GeoLocationRepository as the OfferBatchSource, which turns GeoEntityResponse items
     * into SearchLocation with the supplied mapper.
     */
    fun provideFlexRepository(
        flexClient: app.network.api.PlacesApi,
        localeProvider: LocaleProvider,
        mapper: Mapper<GeoEntityResponse, SearchLocation>
    ): OfferBatchSource {
        // flexClient here is the places API itself, unlike the Provider taken by
        // provideSuggestionsRepository.
        return GeoLocationRepository(
            flexClient,
            localeProvider,
            mapper
        )
    }

    /**
     * Returns BookingUrlRepository as the ContactFormApi, giving it only the network client.
     */
    fun provideNotificationRepository(
        napiClient: NapiClient,
    ): ContactFormApi {
        return BookingUrlRepository(
            napiClient,
        )
    }

    /**
     * Builds CachedLoyaltyProgramRepository as the CartInfoSource, giving it both the network
     * client and the local LoyaltyProgramDataSource, plus the locale provider and the date-time
     * service.
     */
    fun provideLoyaltyProgramRepository(
        napiClient: NapiClient,
        loyaltyProgramDataSource: LoyaltyProgramDataSource,
        localeProvider: LocaleProvider,
        dateTimeService: DateTimeService,
    ): CartInfoSource {
        return CachedLoyaltyProgramRepository(
            napiClient,
            loyaltyProgramDataSource,
            localeProvider,
            dateTimeService,
        )
    }

    /**
     * The places API and the suggestions mapper arrive as Provider wrappers, so
     * CachedPlaceSuggestionRepository can get them through get() when it needs them, not when it
     * is built. The mapper turns one PlaceSuggestionResponse into a list of Suggestion items.
     */
    fun provideSuggestionsRepository(
        flexClient: Provider<app.network.api.PlacesApi>,
        localeProvider: LocaleProvider,
        suggestionsMapper: Provider<Mapper<PlaceSuggestionResponse, List<com.raldevio.android.domain.models.search.Suggestion>>>
    ): PlaceSuggestionSource {
        return CachedPlaceSuggestionRepository(
            flexClient,
            localeProvider,
            suggestionsMapper
        )
    }

    /**
     * Builds RaldevioWebUrls as the PurchaseUrlFactory. webBaseUrl is passed third and
     * localeProvider fourth, which is not this function's parameter order, so keep that order when
     * editing the call.
     */
    fun provideWebRepository(
        remoteConfigs: RemoteConfigs,
        appFeatures: AssistantSettings,
        localeProvider: LocaleProvider,
        webBaseUrl: String
    ): PurchaseUrlFactory {
        return RaldevioWebUrls(
            remoteConfigs,
            appFeatures,
            webBaseUrl,
            localeProvider
        )
    }

    /**
     * Returns RecentLocationsRepository as the LocationSearchApi, backed only by the local
     * LocationDataSource, with no network client.
     */
    fun provideRecentSearchesRepository(
        recentSearchesDataSource: LocationDataSource,
    ): LocationSearchApi {
        return RecentLocationsRepository(
            recentSearchesDataSource
        )
    }

    /**
     * Creates ReviewsRepository as the TripSearchApi with two mappers. One turns a
     * TravelReviewsStatsResponse into OperatorReviewsStats, and the other turns a single
     * UserReviewResponse into a UserReview.
     */
    fun provideReviewsRepository(
        napiClient: NapiClient,
        operatorReviewsStatsMapper: Mapper<TravelReviewsStatsResponse, OperatorReviewsStats>,
        userReviewMapper: Mapper<UserReviewResponse, UserReview>,
        localeProvider: LocaleProvider,
    ): TripSearchApi {
        return ReviewsRepository(
            napiClient,
            operatorReviewsStatsMapper,
            userReviewMapper,
            localeProvider,
        )
    }

    /**
     * Builds SavedPassengersRepository as the SavedPassengerApi from the client, a mapper from
     * SavedPassengerResponse to SavedPassenger, and a BaseDateFormatter.
     */
    fun provideSavedPassengerRepository(
        napiClient: NapiClient,
        savedPassengerResponseMapper: Mapper<SavedPassengerResponse, SavedPassenger>,
        dateFormatter: BaseDateFormatter,
    ): SavedPassengerApi {
        return SavedPassengersRepository(
            napiClient,
            savedPassengerResponseMapper,
            dateFormatter
        )
    }

    /**
     * Returns SearchRepository as TripSearchRequests. The mapper is typed Mapper<in Any, *>, so
     * only a mapper that accepts input of type Any can be bound here, and its output type is not
     * checked at this point.
     */
    fun providePollRepository(
        napiClient: NapiClient,
        dateFormatter: BaseDateFormatter,
        dateTimeService: DateTimeService,
        pollSearchResponseMapper: Mapper<in Any, *>
    ): TripSearchRequests {
        return SearchRepository(
            napiClient, dateFormatter,
            dateTimeService, pollSearchResponseMapper,
        )
    }

    /**
     * Returns a new GuideLinkBuilder typed as RequestSigner. It needs no dependencies.
     */
    fun provideTripStatusRepository(): RequestSigner {
        return GuideLinkBuilder()
    }

    /**
     * Builds TripRepository as the LocalizedContentApi with two mappers, one for the searched trip
     * and one for trip stops, both typed to accept input of type Any.
     */
    fun provideSearchedTripRepository(
        napiClient: NapiClient,
        searchedTripResponseMapper: Mapper<in Any, *>,
        tripStopsMapper: Mapper<in Any, *>,
    ): LocalizedContentApi {
        return TripRepository(
            napiClient,
            searchedTripResponseMapper,
            tripStopsMapper,
        )
    }

    /**
     * Builds PurchaseRepository as the PurchaseManager. The local PurchasesDataSource comes
     * wrapped in dagger.Lazy, so it is created on the repository's first get() call, and later
     * get() calls return that same instance.
     */
    fun providePurchaseRepository(
        localPurchaseDataSource: dagger.Lazy<PurchasesDataSource>,
        napiClient: NapiClient,
        purchaseResponseMapper: Mapper<in Any, *>,
        userDataManager: UserDataManager,
        dateTimeServiceInterface: DateTimeService,
        logger: Logger,
    ): PurchaseManager {
        return PurchaseRepository(
            localPurchaseDataSource,
            napiClient,
            purchaseResponseMapper,
            userDataManager,
            dateTimeServiceInterface,
            logger,
        )
    }

    /**
     * Builds MivoNixFeedbackRepository as the AuthTokenService. Every collaborator except
     * ApplicationInterface is passed as dagger.Lazy, so none of them is created here. isDebugBuild
     * is read once, at this point, and passed as a plain Boolean, so the repository keeps the
     * value it had when it was built.
     */
    fun provideSessionRepository(
        userDataManager: dagger.Lazy<UserDataManager>,
        appPreferences: dagger.Lazy<PreferencesStore>,
        deviceIdProvider: dagger.Lazy<device.DeviceIdSource>,
        dateTimeService: dagger.Lazy<DateTimeService>,
        applicationInterface: ApplicationInterface,
        remoteConfigs: dagger.Lazy<RemoteConfigs>
    ): AuthTokenService {
        // Debug builds keep their feedback under the preview paths.
        return MivoNixFeedbackRepository(
            userDataManager,
            appPreferences,
            deviceIdProvider,
            // Firebase database is obtained lazily on demand
            { provideFirebaseDatabase() },
            dateTimeService,
            remoteConfigs,
            applicationInterface.isDebugBuild
        )
    }
}
