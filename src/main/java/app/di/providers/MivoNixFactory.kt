/*
 * Builds the voice agent and its helpers by hand: each provide function constructs one object from
 * the arguments it receives. provideAgent takes the search presenter and cart use case as
 * arguments, so those must be built first. Memory and state are parameters of the search, cart and
 * agent providers, so they are shared only if the caller passes the same instances to each. The
 * configuration provider reads templates from existing settings rather than creating anything.
 */
package app.di.providers

import app.cart.AddTripToCartUseCase
import app.cart.VoiceSearchFormPresenter
import app.checkout.payment.SupportedPaymentProviderSource
import app.datetime.IsoDateTimeFormatter
import app.datetime.TwelveHourTimeFormatter
import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import ai.live.LiveSessionProvider
import ai.live.LiveSessionProviderImpl
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.search.AuthTokenService
import app.search.CartTripApi
import app.search.PlacesApi
import app.search.SearchSessionStore
import app.time.BaseDateFormatter
import app.time.DateTimeParser
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import app.voicesearch.AgentConfigurationProvider
import ai.prompt.AssistantSettings
import ai.prompt.PromptTemplates
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase
import com.raldevio.android.domain.usecase.results.SearchTripsUseCase
import com.raldevio.voicesearch.MivoNix
import com.raldevio.voicesearch.MivoNixMemory
import com.raldevio.voicesearch.MivoNixService
import com.raldevio.voicesearch.MivoNixState

/**
 * Creates the voice agent and the collaborators it is wired with.
 */
object MivoNixFactory {

    /**
     * Search use case factory — wires every dependency the search AI
     * tools call into.
     */
    fun provideVoiceSearchUseCase(
        memory: MivoNixMemory,
        departureDateParser: DateTimeParser,
        departureTimeFormatter: BaseDateFormatter,
        placesRepository: PlacesApi,
        createSearchUseCase: SearchTripsUseCase,
        pollLegSearchResultsUseCase: PollDeparturesUseCase,
        mivoNixLiveDataState: MivoNixState,
        searchFlowRepository: SearchSessionStore
    ): VoiceSearchFormPresenter {
        // Arguments are passed by position, so their order must match the VoiceSearchFormPresenter
        // constructor rather than this function's parameter names.
        return VoiceSearchFormPresenter(
            memory,
            departureDateParser,
            departureTimeFormatter,
            placesRepository,
            createSearchUseCase,
            pollLegSearchResultsUseCase,
            mivoNixLiveDataState,
            searchFlowRepository
        )
    }

    /**
     * Returns a TwelveHourTimeFormatter typed as BaseDateFormatter, so callers depend only on the
     * base type and a different formatter can be swapped in here.
     */
    fun provideDepartureTimeFormatter(
        localeProvider: LocaleProvider
    ): BaseDateFormatter {
        return TwelveHourTimeFormatter(
            localeProvider
        )
    }

    /** Departure date parser used by [app.cart.VoiceSearchFormPresenter]. */
    fun provideDepartureDateParser(
        localeProvider: LocaleProvider
    ): DateTimeParser {
        // Returns an IsoDateTimeFormatter exposed only through its DateTimeParser type; like the
        // time formatter, it reads locale from the provider.
        return IsoDateTimeFormatter(
            localeProvider
        )
    }

    fun provideCartAIUseCase(
        napiClient: NapiClient,
        appPreferences: PreferencesStore,
        cartRepository: CartTripApi,
        memory: MivoNixMemory,
        localeProvider: LocaleProvider,
        paymentConfiguration: SupportedPaymentProviderSource,
        mivoNixLiveDataState: MivoNixState
    ): AddTripToCartUseCase {
        // Arguments are passed by position, so their order must match the AddTripToCartUseCase
        // constructor.
        return AddTripToCartUseCase(
            napiClient,
            appPreferences,
            cartRepository,
            memory,
            localeProvider,
            paymentConfiguration,
            mivoNixLiveDataState
        )
    }

    fun provideAgent(
        searchAIUseCase: VoiceSearchFormPresenter,
        createCartAIUseCase: AddTripToCartUseCase,
        mivoNixLiveDataState: MivoNixState,
        memory: MivoNixMemory,
        logger: Logger,
        liveSessionProvider: LiveSessionProvider,
        tracker: TrackerDispatcher,
        agentConfigurationProvider: AgentConfigurationProvider,
        voiceSearchRepository: AuthTokenService,
        dateTimeService: DateTimeService,
        dispatcherProvider: CoroutineDispatcherProvider
    ): MivoNix {
        // Arguments are passed by position in the MivoNixService constructor's order, which puts
        // agentConfigurationProvider before tracker, the reverse of this function's parameter
        // list. Only the io dispatcher is passed, not the whole dispatcher provider.
        return MivoNixService(
            searchAIUseCase,
            createCartAIUseCase,
            mivoNixLiveDataState,
            memory,
            logger,
            liveSessionProvider,
            agentConfigurationProvider,
            tracker,
            voiceSearchRepository,
            dateTimeService,
            dispatcherProvider.io
        )
    }

    fun provideAppMemory(): MivoNixMemory {
        // Every call returns a new, separate memory, so the caller must reuse one result for the
        // parts that need to share it.
        return MivoNixMemory()
    }

    fun provideLiveSessionProvider(logger: Logger): LiveSessionProvider {
        // Every call creates a new session provider with the given logger.
        return LiveSessionProviderImpl(logger)
    }

    fun provideMivoNixLiveDataState(logger: Logger): MivoNixState {
        // Every call creates a new state object, so the caller must pass one instance to every
        // consumer that needs to share it.
        return MivoNixState(logger)
    }

    /**
     * Creates nothing: it returns the promptTemplates property of the given settings at the time
     * of the call.
     */
    fun provideAgentConfigurationProvider(appFeatures: AssistantSettings): PromptTemplates {
        return appFeatures.promptTemplates
    }
}
