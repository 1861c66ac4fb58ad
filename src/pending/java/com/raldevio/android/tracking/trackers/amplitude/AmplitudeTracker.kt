package com.raldevio.android.tracking.trackers.amplitude

import app.tracking2.Trackable
import app.tracking2.Tracker
import app.consent.TrackingConsentData
import app.analytics.events.ClickContinueWithEmail
import app.analytics.events.ClickCtaOnboarding
import app.analytics.events.ClickEmailToggle
import app.analytics.events.ClickSignIn
import app.analytics.events.ClickSignUp
import app.analytics.events.ClickTripCard
import app.analytics.events.ConfirmSignIn
import app.analytics.events.ConfirmSignUp
import app.analytics.events.OnboardingEventA
import app.analytics.events.OnboardingEventBase
import app.analytics.events.OnboardingEventBaseI
import app.analytics.events.OnboardingEventBaseZ
import app.analytics.events.OnboardingEventC
import app.analytics.events.OnboardingEventD
import app.analytics.events.OnboardingEventFour
import app.analytics.events.OnboardingEventJ
import app.analytics.events.OnboardingEventK
import app.analytics.events.OnboardingEventM
import app.analytics.events.OnboardingEventOne
import app.analytics.events.OnboardingEventP
import app.analytics.events.OnboardingEventQ
import account.OnboardingEventThree
import app.analytics.events.OnboardingEventTwo
import app.analytics.events.OnboardingEventV
import account.OnboardingEventW
import app.analytics.events.OnboardingEventX
import app.analytics.events.OnboardingEventY
import app.analytics.events.UserLoggedIn
import account.UserLoggedOut
import app.analytics.events.ViewTripCancelled
import app.checkout.events.AutoFillEvent
import app.analytics.checkout.BeginCheckout
import checkout.ClickAddTraveler
import checkout.ClickCheckoutBack
import checkout.ClickCheckoutLink
import checkout.ClickCheckoutPassenger
import checkout.ClickCheckoutPay
import checkout.ClickCheckoutSubmit
import checkout.ClickCheckoutTerms
import checkout.ClickConfirmation
import checkout.ClickDownloadTicket
import checkout.ClickEditTicket
import checkout.ClickPaymentMethod
import checkout.ClickPurchase
import checkout.ViewCheckoutBanner
import checkout.ViewCheckoutConfirm
import checkout.ViewCheckoutDetails
import checkout.ViewCheckoutItems
import checkout.ViewCheckoutPayment
import checkout.ViewCheckoutTrip
import app.analytics.AppOpen
import analytics.ClickSupportPage
import app.analytics.ClickHelpArticle
import app.analytics.ClickHelpPage
import app.analytics.ClickMap
import app.analytics.ClickShare
import app.analytics.ClickWhatsAppSupport
import app.analytics.FailForm
import app.analytics.FailRequest
import app.analytics.NavigatedToAppFromDeepLink
import app.analytics.ReferrerTrackable
import analytics.UserProperties
import analytics.ClickHelpChat
import app.analytics.events2.AnalyticsEvent
import results.ClickAddPassenger
import app.analytics.events2.ClickCurrencyPicker
import results.ClickDepartureSort
import results.ClickFareFilter
import results.ClickFareOption
import results.ClickFareTooltip
import app.analytics.events2.ClickFilterButton
import results.ClickResultsSort
import results.ClickSortOption
import app.analytics.events2.CurrencySelectionEvent
import app.analytics.events2.ExternalRedirect
import app.analytics.events2.SelectDeparture
import app.analytics.events2.SortedResults
import app.analytics.events2.ToggleFilters
import app.analytics.events2.ViewResults
import results.ViewResultsFilters
import results.ViewResultsSort
import app.lorrotix.CascadingPropertiesDataSource
import app.device.LocaleProvider
import app.logging.Logger
import app.loyalty2.LoyaltyClickBookTrip
import app.loyalty2.LoyaltyEmptyMarker
import app.loyalty2.LoyaltyLevelSelectedEvent
import app.notification.ClickEnableNotifications
import app.notification.EnableNotifications
import app.notification.OpenNotification
import app.notification.ViewNotification
import app.notification.ViewNotificationConsent
import app.rx.BufferingSubject
import search.ClickDatePicker
import search.ClickLocationSwap
import search.ClickPassengers
import search.ClickSearchAddLocation
import search.ClickSearchButton
import app.search.tracking.ClickSearchEvent
import app.search.tracking.ClickSearchField
import search.ClickSearchRoute
import search.ClickSearchSwap
import app.search.tracking.DismissLocationConsent
import app.search.tracking.SelectLocation
import search.ToggleSearchFilter
import app.search.tracking.ViewAutocomplete
import search.ViewSearchForm
import app.search.tracking.ViewSuggestion
import eventnames.AppStateManager
import location.ClickAutocomplete
import location.ClickDismissConsent
import location.ClickLocationConsent
import location.ClickRouteSwap
import location.ClickSearchLocation
import location.ViewLocationConsent
import location.ViewLocationSuggestions
import location.ViewSearchAutocomplete
import location.ViewSearchSuggestions
import migration.LocalStorage
import kotlin.reflect.KClass
import com.raldevio.android.core.firely.RemoteConfigs
import unnamed.SdkInitializer
import rewards.ClickLoyaltyBanner
import rewards.ClickLoyaltyInfo
import rewards.ClickLoyaltyPoints
import rewards.ViewLoyaltyInfo
import membership.ViewLoyaltyCredits
import membership.ViewLoyaltyLevel
import membership.ViewLoyaltyLevelUp
import help.ClickBookingHelp
import com.raldevio.android.core.logging.logError
import com.raldevio.android.tracking.trackables.account.ViewOnboarding
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation
import com.raldevio.android.tracking.trackables.checkout.ViewLoadedCart
import com.raldevio.android.tracking.trackables.notifications.DismissedNotificationConsent
import com.raldevio.android.tracking.trackables.results.ViewLoadedResults
import com.raldevio.android.tracking.trackables.search.AllowLocationUse
import com.raldevio.android.tracking.trackables.search.ViewHome
import java.util.concurrent.Executors
import org.json.JSONObject
import android.app.Application
import android.util.Log

/**
 * [Tracker] that forwards [Trackable]s to Amplitude as events and user properties.
 */
internal class AmplitudeTracker(
    localeProvider: LocaleProvider,
    private val client: M8.g_2,
    private val logger: Logger,
    private val sessionIdListener: SessionIdListener,
    private val notificationsEnabled: Boolean,
    private val brand: String,
    private val cascadedPropertiesHandler: CascadedPropertiesHandler = CascadedPropertiesHandler(
        CascadingPropertiesDataSource(
            // the cascading properties storage runs on its own single-thread scheduler
            localStorage = LocalStorage.create(
                "cascading_properties",
                io.reactivex.rxjava3.schedulers.Schedulers.from(Executors.newSingleThreadExecutor())
            ),
            logger = logger
        )
    ),
    private val trackerScheduler: io.reactivex.rxjava3.core.Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.from(Executors.newSingleThreadExecutor()),
    private val remoteConfigs: dagger.Lazy<RemoteConfigs>
) : Tracker, SdkInitializer.InitCallback {
    override fun onConsentChanged(consentData: TrackingConsentData) {
        // Consent changes are ignored by this tracker
    }

    private var trackableSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    private var cascadedSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * -1 marks that no session id has been seen yet, so the first real id counts as a change.
     */
    private var lastSessionId: Long = -1L

    /**
     * Trackables are queued here and consumed on [trackerScheduler]
     */
    private val consentState: BufferingSubject<Trackable> = BufferingSubject.create()

    /**
     * The cached cascading properties are cleared before one of these events is sent
     */
    private val sessionStartEvents =
        listOf(AppStateManager.eventNames[ViewHome::class])

    /**
     * Events whose properties are pushed to the cascading properties
     */
    private val cascadeTriggerEvents = listOf(
        AppStateManager.eventNames[ViewSearchSuggestions::class]!!,
        AppStateManager.eventNames[ViewSearchAutocomplete::class]!!,
        AppStateManager.eventNames[ViewCheckoutTrip::class]!!,
        AppStateManager.eventNames[ViewCheckoutPayment::class]!!,
        AppStateManager.eventNames[ViewLoadedCart::class]!!,
        AppStateManager.eventNames[SelectDeparture::class]!!,
        AppStateManager.eventNames[ViewLoadedResults::class]!!,
        AppStateManager.eventNames[ViewResults::class]!!,
        AppStateManager.eventNames[ClickSearchEvent::class]!!
    )

    /**
     * The cached cascading properties are cleared after one of these events is sent
     */
    private val sessionEndEvents = listOf(
        AppStateManager.eventNames[ViewConfirmation::class]
    )

    /**
     * Maps each [Trackable] class to its Amplitude event name and the mapper of its properties
     */
    private val trackableMappings = mapOf(
        buildEntry(ViewHome::class, AmplitudeMappings.defaultMapper),
        buildEntry(
            ClickSearchField::class,
            AmplitudeMappings.clickSearchFieldMapper
        ),
        buildEntry(
            ViewAutocomplete::class,
            AmplitudeMappings.viewAutocompleteMapper
        ),
        buildEntry(
            ClickLocationSwap::class,
            AmplitudeMappings.clickLocationSwapMapper
        ),
        buildEntry(
            AllowLocationUse::class,
            AmplitudeMappings.allowLocationUseMapper
        ),
        buildEntry(
            ClickDatePicker::class,
            AmplitudeMappings.fallbackMapper
        ),
        buildEntry(
            SelectLocation::class,
            AmplitudeMappings.selectLocationMapper
        ),
        buildEntry(
            ClickSearchEvent::class,
            AmplitudeMappings.clickSearchEventMapper
        ),
        buildEntry(
            ToggleSearchFilter::class,
            AmplitudeMappings.toggleSearchFilterMapper
        ),
        buildEntry(
            ClickPassengers::class,
            AmplitudeMappings.clickPassengersMapper
        ),
        buildEntry(
            ViewSearchForm::class,
            AmplitudeMappings.viewSearchFormMapper
        ),
        buildEntry(
            ClickSearchAddLocation::class,
            AmplitudeMappings.clickSearchAddLocationMapper
        ),
        buildEntry(
            ClickSearchButton::class,
            AmplitudeMappings.autocompleteRoleMapper
        ),
        buildEntry(
            ClickSearchSwap::class,
            AmplitudeMappings.clickSearchSwapMapper
        ),
        buildEntry(
            ClickSearchRoute::class,
            AmplitudeMappings.clickSearchRouteMapper
        ),
        buildEntry(
            DismissLocationConsent::class,
            AmplitudeMappings.dismissLocationConsentMapper
        ),
        buildEntry(
            ViewSuggestion::class,
            AmplitudeMappings.viewSuggestionMapper
        ),
        buildEntry(
            ClickSearchLocation::class,
            AmplitudeMappings.clickSearchLocationMapper
        ),
        buildEntry(
            ViewLocationConsent::class,
            AmplitudeMappings.viewLocationConsentMapper
        ),
        buildEntry(
            ClickLocationConsent::class,
            AmplitudeMappings.clickLocationConsentMapper
        ),
        buildEntry(
            ViewSearchAutocomplete::class,
            AmplitudeMappings.viewSearchAutocompleteMapper
        ),
        buildEntry(
            ClickRouteSwap::class,
            AmplitudeMappings.clickRouteSwapMapper
        ),
        buildEntry(
            ClickDismissConsent::class,
            AmplitudeMappings.clickDismissConsentMapper
        ),
        buildEntry(
            ViewSearchSuggestions::class,
            AmplitudeMappings.viewSearchSuggestionsMapper
        ),
        buildEntry(
            ClickAutocomplete::class,
            AmplitudeMappings.clickAutocompleteMapper
        ),
        buildEntry(
            ViewLocationSuggestions::class,
            AmplitudeMappings.searchLocationMapper
        ),
        buildEntry(
            ViewResults::class,
            AmplitudeMappings.viewResultsMapper
        ),
        buildEntry(
            ViewLoadedResults::class,
            AmplitudeMappings.viewLoadedResultsMapper
        ),
        buildEntry(
            SelectDeparture::class,
            AmplitudeMappings.selectDepartureMapper
        ),
        buildEntry(
            ClickAddPassenger::class,
            AmplitudeMappings.clickAddPassengerMapper
        ),
        buildEntry(
            ClickCurrencyPicker::class,
            AmplitudeMappings.allowLocationMapper
        ),
        buildEntry(
            CurrencySelectionEvent::class,
            AmplitudeMappings.currencySelectionEventMapper
        ),
        buildEntry(
            ClickFareOption::class,
            AmplitudeMappings.clickFareOptionMapper
        ),
        buildEntry(
            ClickFareFilter::class,
            AmplitudeMappings.clickFareFilterMapper
        ),
        buildEntry(
            SortedResults::class,
            AmplitudeMappings.sortedResultsMapper
        ),
        buildEntry(
            ViewResultsFilters::class,
            AmplitudeMappings.viewResultsFiltersMapper
        ),
        buildEntry(
            ClickFilterButton::class,
            AmplitudeMappings.clickFilterButtonMapper
        ),
        buildEntry(
            AnalyticsEvent::class,
            AmplitudeMappings.analyticsEventMapper
        ),
        buildEntry(
            ToggleFilters::class,
            AmplitudeMappings.toggleFiltersMapper
        ),
        buildEntry(ClickShare::class, AmplitudeMappings.clickShareMapper),
        buildEntry(
            ClickSortOption::class,
            AmplitudeMappings.clickSortOptionMapper
        ),
        buildEntry(
            ExternalRedirect::class,
            AmplitudeMappings.externalRedirectMapper
        ),
        buildEntry(
            ClickDepartureSort::class,
            AmplitudeMappings.clickDepartureSortMapper
        ),
        buildEntry(
            ClickResultsSort::class,
            AmplitudeMappings.clickResultsSortMapper
        ),
        buildEntry(
            ViewResultsSort::class,
            AmplitudeMappings.viewResultsSortMapper
        ),
        buildEntry(
            ClickFareTooltip::class,
            AmplitudeMappings.clickFareTooltipMapper
        ),
        buildEntry(
            BeginCheckout::class,
            AmplitudeMappings.beginCheckoutMapper
        ),
        buildEntry(
            ViewLoadedCart::class,
            AmplitudeMappings.viewLoadedCartMapper
        ),
        buildEntry(
            ViewCheckoutItems::class,
            AmplitudeMappings.locationMapper
        ),
        buildEntry(
            ViewCheckoutDetails::class,
            AmplitudeMappings.viewCheckoutDetailsMapper
        ),
        buildEntry(
            ClickCheckoutPassenger::class,
            AmplitudeMappings.clickCheckoutPassengerMapper
        ),
        buildEntry(
            ClickCheckoutBack::class,
            AmplitudeMappings.clickCheckoutBackMapper
        ),
        buildEntry(
            ViewCheckoutBanner::class,
            AmplitudeMappings.viewCheckoutBannerMapper
        ),
        buildEntry(
            ClickCheckoutPay::class,
            AmplitudeMappings.clickCheckoutPayMapper
        ),
        buildEntry(
            ViewCheckoutPayment::class,
            AmplitudeMappings.viewCheckoutPaymentMapper
        ),
        buildEntry(
            ViewCheckoutTrip::class,
            AmplitudeMappings.viewCheckoutTripMapper
        ),
        buildEntry(
            ViewCheckoutConfirm::class,
            AmplitudeMappings.viewCheckoutConfirmMapper
        ),
        buildEntry(
            ViewConfirmation::class,
            AmplitudeMappings.viewConfirmationMapper
        ),
        buildEntry(
            ClickConfirmation::class,
            AmplitudeMappings.clickConfirmationMapper
        ),
        buildEntry(
            ClickPurchase::class,
            AmplitudeMappings.clickPurchaseMapper
        ),
        buildEntry(
            ClickAddTraveler::class,
            AmplitudeMappings.emptyMapper
        ),
        buildEntry(
            ClickDownloadTicket::class,
            AmplitudeMappings.clickDownloadTicketMapper
        ),
        buildEntry(
            ClickEditTicket::class,
            AmplitudeMappings.clickEditTicketMapper
        ),
        buildEntry(
            AutoFillEvent::class,
            AmplitudeMappings.autoFillEventMapper
        ),
        buildEntry(
            ClickPaymentMethod::class,
            AmplitudeMappings.clickPaymentMethodMapper
        ),
        buildEntry(
            ClickCheckoutTerms::class,
            AmplitudeMappings.clickCheckoutTermsMapper
        ),
        buildEntry(
            ClickCheckoutSubmit::class,
            AmplitudeMappings.clickCheckoutSubmitMapper
        ),
        buildEntry(
            ClickCheckoutLink::class,
            AmplitudeMappings.locationMapperAlias
        ),
        buildEntry(
            ClickSignIn::class,
            AmplitudeMappings.clickSignInMapper
        ),
        buildEntry(
            ClickSignUp::class,
            AmplitudeMappings.clickSignUpMapper
        ),
        buildEntry(
            ConfirmSignIn::class,
            AmplitudeMappings.confirmSignInMapper
        ),
        buildEntry(
            ConfirmSignUp::class,
            AmplitudeMappings.confirmSignUpMapper
        ),
        buildEntry(
            OnboardingEventK::class,
            AmplitudeMappings.onboardingEventKMapper
        ),
        buildEntry(
            OnboardingEventM::class,
            AmplitudeMappings.onboardingEventMMapper
        ),
        buildEntry(
            OnboardingEventY::class,
            AmplitudeMappings.onboardingEventYMapper
        ),
        buildEntry(
            ClickTripCard::class,
            AmplitudeMappings.clickTripCardMapper
        ),
        buildEntry(
            OnboardingEventC::class,
            AmplitudeMappings.onboardingEventCMapper
        ),
        buildEntry(
            OnboardingEventP::class,
            AmplitudeMappings.onboardingEventPMapper
        ),
        buildEntry(
            OnboardingEventA::class,
            AmplitudeMappings.onboardingEventAMapper
        ),
        buildEntry(
            OnboardingEventFour::class,
            AmplitudeMappings.onboardingEventFourMapper
        ),
        buildEntry(
            OnboardingEventX::class,
            AmplitudeMappings.onboardingEventXMapper
        ),
        buildEntry(
            OnboardingEventBase::class,
            AmplitudeMappings.onboardingEventBaseMapper
        ),
        buildEntry(
            ViewTripCancelled::class,
            AmplitudeMappings.viewTripCancelledMapper
        ),
        buildEntry(
            OnboardingEventBaseI::class,
            AmplitudeMappings.searchFieldMapper
        ),
        buildEntry(
            OnboardingEventBaseZ::class,
            AmplitudeMappings.onboardingEventBaseZMapper
        ),
        buildEntry(
            OnboardingEventV::class,
            AmplitudeMappings.onboardingEventVMapper
        ),
        buildEntry(
            OnboardingEventQ::class,
            AmplitudeMappings.onboardingEventQMapper
        ),
        buildEntry(
            ClickContinueWithEmail::class,
            AmplitudeMappings.clickContinueWithEmailMapper
        ),
        buildEntry(
            OnboardingEventJ::class,
            AmplitudeMappings.onboardingEventJMapper
        ),
        buildEntry(
            OnboardingEventD::class,
            AmplitudeMappings.onboardingEventDMapper
        ),
        buildEntry(
            OnboardingEventTwo::class,
            AmplitudeMappings.onboardingEventTwoMapper
        ),
        buildEntry(
            OnboardingEventOne::class,
            AmplitudeMappings.onboardingEventOneMapper
        ),
        buildEntry(
            ClickEmailToggle::class,
            AmplitudeMappings.clickEmailToggleMapper
        ),
        buildEntry(
            ClickBookingHelp::class,
            AmplitudeMappings.clickBookingHelpMapper
        ),
        buildEntry(
            OnboardingEventW::class,
            AmplitudeMappings.onboardingEventWMapper
        ),
        buildEntry(
            OnboardingEventThree::class,
            AmplitudeMappings.onboardingEventThreeMapper
        ),
        buildEntry(
            ViewOnboarding::class,
            AmplitudeMappings.viewOnboardingMapper
        ),
        buildEntry(
            ClickCtaOnboarding::class,
            AmplitudeMappings.clickCtaOnboardingMapper
        ),
        buildEntry(
            LoyaltyEmptyMarker::class,
            AmplitudeMappings.loyaltyEmptyMarkerMapper
        ),
        buildEntry(
            LoyaltyLevelSelectedEvent::class,
            AmplitudeMappings.loyaltyLevelSelectedEventMapper
        ),
        buildEntry(
            LoyaltyClickBookTrip::class,
            AmplitudeMappings.loyaltyClickBookTripMapper
        ),
        buildEntry(
            ClickLoyaltyBanner::class,
            AmplitudeMappings.clickLoyaltyBannerMapper
        ),
        buildEntry(
            ClickLoyaltyInfo::class,
            AmplitudeMappings.clickLoyaltyInfoMapper
        ),
        buildEntry(
            ViewLoyaltyInfo::class,
            AmplitudeMappings.viewLoyaltyInfoMapper
        ),
        buildEntry(
            ClickLoyaltyPoints::class,
            AmplitudeMappings.clickLoyaltyPointsMapper
        ),
        buildEntry(FailForm::class, AmplitudeMappings.failFormMapper),
        buildEntry(
            FailRequest::class,
            AmplitudeMappings.failRequestMapper
        ),
        buildEntry(ClickMap::class, AmplitudeMappings.clickMapMapper),
        buildEntry(ClickHelpPage::class, AmplitudeMappings.clickHelpPageMapper),
        buildEntry(ClickHelpChat::class, AmplitudeMappings.clickHelpChatMapper),
        buildEntry(
            ClickSupportPage::class,
            AmplitudeMappings.clickSupportPageMapper
        ),
        buildEntry(
            ClickHelpArticle::class,
            AmplitudeMappings.clickHelpArticleMapper
        ),
        buildEntry(
            ClickWhatsAppSupport::class,
            AmplitudeMappings.currencyMapper
        ),
        buildEntry(
            ViewNotificationConsent::class,
            AmplitudeMappings.viewNotificationConsentMapper
        ),
        buildEntry(
            ClickEnableNotifications::class,
            AmplitudeMappings.clickEnableNotificationsMapper
        ),
        buildEntry(
            DismissedNotificationConsent::class,
            AmplitudeMappings.dismissedNotificationConsentMapper
        ),
        buildEntry(
            EnableNotifications::class,
            AmplitudeMappings.enableNotificationsMapper
        ),
        buildEntry(
            ViewNotification::class,
            AmplitudeMappings.viewNotificationMapper
        ),
        buildEntry(
            OpenNotification::class,
            AmplitudeMappings.openNotificationMapper
        ),
        buildEntry(
            ViewLoyaltyLevel::class,
            AmplitudeMappings.viewLoyaltyLevelMapper
        ),
        buildEntry(
            ViewLoyaltyCredits::class,
            AmplitudeMappings.viewLoyaltyCreditsMapper
        ),
        buildEntry(
            ViewLoyaltyLevelUp::class,
            AmplitudeMappings.viewLoyaltyLevelUpMapper
        )
    )

    init {
        // The date formatter is set on the shared AmplitudeMappings object, so it affects every
        // mapper that formats dates.
        AmplitudeMappings.setDateFormatter(SlashDateFormatter(localeProvider))
    }

    override fun track(trackable: Trackable) {
        // Only enqueues. Mapping and sending happen later on trackerScheduler, not on the caller's
        // thread.
        consentState.accept(trackable)
    }

    /**
     * The received session id is stored as a user property under a fixed key.
     */
    override fun onResult(sessionId: String) {
        setUserProperty("datadog_rum_session_id", sessionId)
    }

    fun getDeviceId(): String {
        return client.w()
    }

    fun initialize(
        application: Application,
        apiKey: String,
        isDebug: Boolean
    ) {
        // The client is initialised with the application context and then given the application
        // itself.
        client.F(application.applicationContext, apiKey)
            .u(application)
        // Debug builds log at DEBUG level, while other builds log only errors.
        client.i0(
            if (isDebug) Log.DEBUG else Log.ERROR
        )
        // The notification and brand properties are set before the trackable subscription starts.
        // They therefore go out ahead of any queued events.
        setNotificationsProperties(notificationsEnabled, brand)

        subscribeToTrackables()
    }

    /**
     * Sends a mapped trackable to Amplitude
     *
     * @param eventName       Tracking event name
     * @param eventProperties Event properties
     */
    private fun trackEvent(eventName: String, eventProperties: Map<String, *>) {
        // Clearing happens before the push below. A session-start event drops the properties
        // cached from earlier events before it is sent.
        if (sessionStartEvents.contains(eventName)) {
            cascadedPropertiesHandler.clear()
        }
        // The push comes before the merge. A trigger event therefore carries its own properties
        // through the cascade, plus those cached from earlier triggers.
        if (cascadeTriggerEvents.contains(eventName)) {
            cascadedPropertiesHandler.push(eventName, eventProperties)
        }

        // The merge writes into a copy, so the map returned by the mapper is left unchanged.
        val properties = eventProperties.toMutableMap()
        cascadedPropertiesHandler.mergeProperties(properties)

        logger.debug(
            "AmplitudeTracker",
            "Tracking %s with properties: %s",
            eventName,
            properties
        )
        // The merged properties are copied into a JSONObject right before sending.
        client.O(eventName, JSONObject(properties.toMap()))

        // Clearing happens only after sending, so a session-end event still carries the cascaded
        // properties it closes.
        if (sessionEndEvents.contains(eventName)) {
            cascadedPropertiesHandler.clear()
        }

        // The session id is read after each event is sent. The listener is called only when it
        // differs from the last one seen. Because lastSessionId starts at -1, the first event
        // always reports it.
        val sessionId = client.A()
        if (sessionId != lastSessionId) {
            lastSessionId = sessionId
            sessionIdListener.setSessionId(sessionId)
        }
    }

    /**
     * Tracks the remote experiments, except the "test" key, as user properties
     */
    private fun subscribeToCascadedProperties() {
        // Each emission of the experiments is re-tracked as UserProperties through the same queue.
        // They are therefore applied in order with the other trackables, on the tracker thread.
        // The key "test" is removed from every emission.
        cascadedSubscription = remoteConfigs.get()
            .experiments()
            .observe()
            .L(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .B(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .H { xps -> track(UserProperties(xps
                .filter { pair -> pair.key != "test" })) }
    }

    /**
     * Sets the user property given information from the open
     *
     * @param appOpen The trackable carrying the source of the open
     */
    private fun setAppOpenSourceProperty(appOpen: AppOpen) {
        logger.debug(
            "AmplitudeTracker",
            "Setting user property for app open source to %s",
            appOpen.source.value
        )
        val identify = M8.p_2()
        identify.b("app_open_source", appOpen.source.value)
        client.B(identify)
    }

    /**
     * Sets the user properties from the utm parameters, unsetting the missing ones
     *
     * @param utmParameters utm parameters for the referral
     */
    private fun setUtmProperties(utmParameters: NavigatedToAppFromDeepLink) {
        logger.debug(
            "AmplitudeTracker",
            "Setting user properties for utm parameters %s",
            utmParameters
        )
        val identify = M8.p_2()

        val utmSource = utmParameters.utmSource
        // The key is unset when the value is null or when the set call returns null. Otherwise it
        // would keep the value from an earlier deep link. For example, a link with only utmSource
        // sets utm_source and unsets the other four.
        if (utmSource == null || identify.b(
                "utm_source",
                utmSource
            ) == null
        ) {
            identify.d("utm_source")
        }
        val utmMedium = utmParameters.utmMedium
        if (utmMedium == null || identify.b(
                "utm_medium",
                utmMedium
            ) == null
        ) {
            identify.d("utm_medium")
        }
        val utmCampaign = utmParameters.utmCampaign
        if (utmCampaign == null || identify.b(
                "utm_campaign",
                utmCampaign
            ) == null
        ) {
            identify.d("utm_campaign")
        }
        val utmContent = utmParameters.utmContent
        if (utmContent == null || identify.b(
                "utm_content",
                utmContent
            ) == null
        ) {
            identify.d("utm_content")
        }
        val utmTerm = utmParameters.utmTerm
        if (utmTerm == null || identify.b(
                "utm_term",
                utmTerm
            ) == null
        ) {
            identify.d("utm_term")
        }
        // All five utm changes go out in a single identify call.
        client.B(identify)
    }

    /**
     * Sets initial user properties for notifications
     *
     * @param enabled whether the notifications are enabled
     * @param brand   brand of this app
     */
    private fun setNotificationsProperties(
        enabled: Boolean,
        brand: String
    ) {
        val identify = M8.p_2()
        // The initial enabled_notifications value comes from the constructor flag. Later
        // EnableNotifications trackables overwrite it with true.
        identify.c("enabled_notifications", enabled)
        identify.b("brand", brand)
        client.B(identify)
    }

    /**
     * Sets the user property on explicitly enabling notifications
     *
     * @param enabled whether the notifications are enabled
     */
    private fun setNotificationsEnabled(enabled: Boolean) {
        val identify = M8.p_2()
        identify.c("enabled_notifications", enabled)
        client.B(identify)
    }

    /**
     * Sets the user property on referrer
     *
     * @param trackable referrer
     */
    private fun setReferrerProperty(trackable: ReferrerTrackable) {
        val identify = M8.p_2()
        identify.b("referrer", trackable.referrer)
        client.B(identify)
    }

    /**
     * Sets a unique user identifier for the user
     *
     * @param userId the user identifier or null to indicate a logout
     */
    private fun setUserId(userId: String?) {
        // Passing null clears the user id; it is used on UserLoggedOut.
        client.l0(userId)
    }

    /**
     * Helper method to set a string-valued user property.
     *
     * @param propertyName  the property name
     * @param propertyValue the property value
     */
    private fun setUserProperty(
        propertyName: String,
        propertyValue: String
    ) {
        val identify = M8.p_2()
        identify.b(propertyName, propertyValue)
        client.B(identify)
    }

    /**
     * Helper method to set string-valued user properties in batch.
     *
     * @param stringProperties the properties map
     */
    private fun setUserProperties(stringProperties: Map<String?, String?>) {
        // An empty map sends no identify call at all.
        if (stringProperties.isNotEmpty()) {
            val identify = M8.p_2()
            for ((key, value) in stringProperties) {
                // Keys and values may be null here. They are passed to the identify builder
                // unchanged.
                identify.b(key, value)
            }
            client.B(identify)
        }
    }

    private fun subscribeToTrackables() {
        // The cascading-properties queue must finish loading before anything is consumed. Only
        // after that are the remote experiments subscribed, and then the buffered trackables are
        // read on trackerScheduler. A trackable passed to track before initialize, or before the
        // load completes, waits in consentState instead of reaching the client.
        trackableSubscription = cascadedPropertiesHandler
            .loadQueue()
            .p { subscribeToCascadedProperties() }
            .d(consentState.L(trackerScheduler).B(trackerScheduler))
            .H { trackable: Trackable ->
                if (trackable is ViewConfirmation && !cascadedPropertiesHandler.hasQueued()) {
                    logger.logError(
                        "AmplitudeTracker",
                        DuplicateViewConfirmationEvent,
                        DuplicateViewConfirmationEvent.message!!
                    )
                    return@H
                }

                // The lookup uses the exact runtime class. A subclass of a mapped trackable finds
                // no entry and falls through to the user-specific branches.
                val mapping = trackableMappings[trackable::class]
                if (mapping != null) {
                    val eventName = mapping.first
                    val eventProperties = mapping.second.invoke(trackable)
                    trackEvent(eventName, eventProperties)
                } else {
                    // User-specific handling
                    if (trackable is UserLoggedOut) {
                        setUserId(null)
                    } else if (trackable is UserLoggedIn) {
                        setUserId(trackable.userId)
                    } else if (trackable is NavigatedToAppFromDeepLink) {
                        setUtmProperties(trackable)
                    } else if (trackable is AppOpen) {
                        setAppOpenSourceProperty(trackable)
                    } else if (trackable is ReferrerTrackable) {
                        setReferrerProperty(trackable)
                    } else if (trackable is UserProperties) {
                        setUserProperties(trackable.properties)
                    }
                }
                // This is checked after the mapping step for every trackable. An
                // EnableNotifications is therefore sent as its mapped event and also sets the
                // enabled_notifications user property to true.
                if (trackable is EnableNotifications) {
                    setNotificationsEnabled(true)
                }
            }
    }

    companion object {
        /**
         * Pairs a trackable class with its event name and its property mapping
         *
         * @param trackableClass  the class of the trackable
         * @param propertyMapping maps the trackable to its event properties
         * @param <T>             the trackable type
         * @return a [Pair] of the trackable class <> [Pair] of event name <> property mapping
         */
        private fun <T : Trackable> buildEntry(
            trackableClass: KClass<T>,
            propertyMapping: (Trackable) -> Map<String, Any?>
        ): Pair<KClass<*>, Pair<String, (Trackable) -> Map<String, Any?>>> {
            // If a class has no registered event name, the double bang throws. Because
            // trackableMappings is built when the tracker is constructed, that failure happens at
            // construction.
            val eventNameFromTrackable: String = AppStateManager.eventNames[trackableClass]!!
            return trackableClass to (eventNameFromTrackable to propertyMapping)
        }
    }
}
