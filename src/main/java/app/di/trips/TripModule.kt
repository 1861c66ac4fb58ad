/*
 * Builds purchase use cases, date formatters and trip UI mappers, each from the repositories,
 * services and formatters passed in. As an object, it is used without creating an instance and
 * holds no state of its own. Three methods return the same BaseDateFormatter type, so whoever
 * calls them must tell the formatters apart by which provider produced them. Two mappers each take
 * three of these formatters at once. Most constructors are called with named arguments, but
 * PurchaseUIModelMapper and DateFormatter are called positionally.
 */
package app.di.trips

import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import app.formatting.DateFormatter
import app.ui.date.DayDateFormatter as DayOfWeekFormatter
import app.format4.ShortDateFormatter as RoundtripDateFormatter
import app.logging.Logger
import app.functions.Mapper
import app.model2.BoardingRequirementsUIModel
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.domain.models.BoardingRequirements
import com.raldevio.android.domain.models.TripAndFares
import app.prefs2.PreferencesStore
import app.purchases.FetchPurchaseUseCase
import app.purchases.HasNewPurchasesUseCase
import app.purchases.LoadPurchasesPageUseCase
import app.purchases.TicketStatusUseCase
import app.resources3.ResourceProvider
import app.search.CartPurchaseApi
import app.search.ContactFormApi
import app.search.PurchaseManager
import app.search.PurchaseUrlFactory
import app.search.RequestSigner
import app.search.UserSessionService
import app.time.BaseDateFormatter
import app.time.DateTimeService
import ai.prompt.AssistantSettings
import com.raldevio.android.app.features.trips.mappers.PurchaseListItemMapper
import com.raldevio.android.app.features.trips.mappers.PurchaseUIModelMapper
import com.raldevio.android.app.managers.PreferenceStore
import com.raldevio.android.domain.usecase.trips.FetchPurchaseAndPollTicketStatusUseCase
import com.raldevio.android.domain.usecase.trips.GetTripAncillariesUseCase

object TripModule {

    /**
     * Passes the PreferencesStore in as appPreferences. HasNewPurchasesUseCase further down is
     * built from the same repository and session service but gets no preferences.
     */
    fun provideUserPurchaseUseCase(
        userPurchasesRepository: PurchaseManager,
        accountRepository: UserSessionService,
        appPreferences: PreferencesStore
    ): LoadPurchasesPageUseCase = LoadPurchasesPageUseCase(
        userPurchasesRepository = userPurchasesRepository,
        accountRepository = accountRepository,
        appPreferences = appPreferences
    )

    /**
     * All three formatter parameters share the type BaseDateFormatter, so only the named arguments
     * decide which goes where. For example, roundtripDateFormatter lands in
     * minimizedRoundtripDateFormatter.
     */
    fun provideTripDateInfoMapper(
        dateDayOfWeekFormatter: BaseDateFormatter,
        roundtripDateFormatter: BaseDateFormatter,
        tripCountdownFormatter: BaseDateFormatter,
        dateTimeService: DateTimeService
    ): Mapper<*, *> =
        PurchaseListItemMapper(
            dayOfWeekFormatter = dateDayOfWeekFormatter,
            minimizedRoundtripDateFormatter = roundtripDateFormatter,
            tripCountdownFormatter = tripCountdownFormatter,
            dateTimeService = dateTimeService
        )

    /**
     * The eleven arguments are passed positionally, so their order must match
     * PurchaseUIModelMapper's constructor. The three BaseDateFormatter arguments sit side by side,
     * and swapping any two of them would still compile.
     */
    fun provideTripDetailsViewMapper(
        tripDetailsMapper: Mapper<TripAndFares, TripDetailsUIModel>,
        boardingRequirementsMapper: Mapper<BoardingRequirements, BoardingRequirementsUIModel>,
        pubWebRepository: PurchaseUrlFactory,
        surveyManager: PreferenceStore,
        appFeatures: AssistantSettings,
        dateDayOfWeekFormatter: BaseDateFormatter,
        paymentDateFormatter: BaseDateFormatter,
        roundtripDateFormatter: BaseDateFormatter,
        dateTimeService: DateTimeService,
        resources: ResourceProvider,
        logger: Logger
    ): Mapper<*, *> = PurchaseUIModelMapper(
        tripDetailsMapper, boardingRequirementsMapper, pubWebRepository, surveyManager,
        appFeatures,
        dateDayOfWeekFormatter, paymentDateFormatter, roundtripDateFormatter,
        dateTimeService, resources, logger
    )

    /**
     * Builds DateFormatter positionally from the service, resources and locale, and returns it as
     * a BaseDateFormatter.
     */
    fun provideDateFormatter(
        dateTimeService: DateTimeService,
        resources: ResourceProvider,
        localeProvider: LocaleProvider
    ): BaseDateFormatter = DateFormatter(
        dateTimeService,
        resources,
        localeProvider
    )

    /**
     * The PreferencesStore goes in under the name purchasesPreferences, while the other use cases
     * here receive it as appPreferences.
     */
    fun provideFetchPurchaseUseCase(
        userPurchasesRepository: PurchaseManager,
        accountRepository: UserSessionService,
        appPreferences: PreferencesStore
    ): FetchPurchaseUseCase = FetchPurchaseUseCase(
        userPurchasesRepository = userPurchasesRepository,
        accountRepository = accountRepository,
        purchasesPreferences = appPreferences
    )

    /**
     * Named arguments let the call list the CartPurchaseApi first, ahead of the purchase
     * repository, even though this method's parameters put the repository first.
     */
    fun provideFetchPurchaseAndPollTicketStatusUseCase(
        userPurchasesRepository: PurchaseManager,
        cartPurchaseRepository: CartPurchaseApi,
        dateTimeService: DateTimeService,
        logger: Logger
    ): FetchPurchaseAndPollTicketStatusUseCase = FetchPurchaseAndPollTicketStatusUseCase(
        cartPurchasesRepository = cartPurchaseRepository,
        userPurchasesRepository = userPurchasesRepository,
        dateTimeService = dateTimeService,
        logger = logger
    )

    /**
     * Forwards all seven collaborators by name. The ContactFormApi goes to the slot named
     * hotelsRepository, and the RequestSigner goes to toursAndActivitiesRepository.
     */
    fun provideGetTripAncillariesUseCase(
        hotelsRepository: ContactFormApi,
        toursAndActivitiesRepository: RequestSigner,
        localeProvider: LocaleProvider,
        appPreferences: PreferencesStore,
        dateFormatter: BaseDateFormatter,
        coroutineDispatherProvider: CoroutineDispatcherProvider,
        logger: Logger
    ): GetTripAncillariesUseCase = GetTripAncillariesUseCase(
        hotelsRepository = hotelsRepository,
        toursAndActivitiesRepository = toursAndActivitiesRepository,
        localeProvider = localeProvider,
        appPreferences = appPreferences,
        dateFormatter = dateFormatter,
        coroutineDispatcherProvider = coroutineDispatherProvider,
        logger = logger
    )

    /**
     * DayOfWeekFormatter is an import alias for app.ui.date.DayDateFormatter, which is built from
     * the locale alone.
     */
    fun provideDayOfWeekFormatter(
        localeProvider: LocaleProvider,
    ): BaseDateFormatter = DayOfWeekFormatter(
        localeProvider = localeProvider
    )

    fun provideUserPurchasesUseCase(
        userPurchasesRepository: PurchaseManager,
        accountRepository: UserSessionService
    ): HasNewPurchasesUseCase = HasNewPurchasesUseCase(
        userPurchasesRepository = userPurchasesRepository,
        accountRepository = accountRepository
    )

    /**
     * RoundtripDateFormatter is an import alias for app.format4.ShortDateFormatter. Like the
     * day-of-week formatter, it needs only the LocaleProvider.
     */
    fun provideRoundtripDateFormatter(
        localeProvider: LocaleProvider
    ): BaseDateFormatter =
        RoundtripDateFormatter(
            localeProvider = localeProvider
        )

    /**
     * Needs only the purchase repository, with no session service or preferences.
     */
    fun provideTicketStatusUseCase(
        userPurchasesRepository: PurchaseManager
    ): TicketStatusUseCase = TicketStatusUseCase(
        userPurchasesRepository = userPurchasesRepository
    )
}
