/*
 * Forwards app Trackables to an Amplitude client, either as named events with mapped properties or
 * as user-id and user-property updates. track only queues each trackable in consentState.
 * initialize sets up the client and sends the notification and brand properties. It then
 * subscribes, after the cascading-properties queue has loaded, and consumes that queue one item at
 * a time on trackerScheduler. Each trackable's exact runtime class is looked up in
 * trackableMappings: a hit becomes an event sent through trackEvent, which clears, feeds and
 * merges the shared cascading properties, while a miss falls back to the login, deep-link,
 * app-open, referrer and user-property handlers.
 */
package com.raldevio.android.tracking.trackers.amplitude

import app.tracking2.Trackable
import app.tracking2.Tracker
import app.tracking3.AnalyticsEventNames
import app.consent.TrackingConsentData
import app.analytics.events.ClickContinueWithEmail
import app.analytics.events.ClickCtaOnboarding
import app.analytics.events.ClickEmailToggle
import app.analytics.events.ClickSignIn
import app.analytics.events.ClickSignUp
import app.analytics.events.ClickTripCard
import app.analytics.events.ConfirmSignIn
import app.analytics.events.ConfirmSignUp
import app.analytics.events.UserLoggedIn
import app.analytics.events.OnboardingEventU as UserLoggedOut
import app.analytics.events.ViewTripCancelled
import app.checkout.events.AutoFillEvent
import app.analytics.checkout.BeginCheckout
import app.analytics.AppOpen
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
import app.analytics.events2.AnalyticsEvent
import app.analytics.events2.ClickCurrencyPicker
import app.analytics.events2.ClickFilterButton
import app.analytics.events2.CurrencySelectionEvent
import app.analytics.events2.ExternalRedirect
import app.analytics.events2.SelectDeparture
import app.analytics.events2.SortedResults
import app.analytics.events2.ToggleFilters
import app.analytics.events2.ViewResults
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
import app.search.tracking.ClickSearchEvent
import app.search.tracking.ClickSearchField
import app.search.tracking.DismissLocationConsent
import app.search.tracking.SelectLocation
import app.search.tracking.ViewAutocomplete
import app.search.tracking.ViewSuggestion
import migration.LocalStorage
import kotlin.reflect.KClass
import com.raldevio.android.core.firely.RemoteConfigs
import unnamed.SdkInitializer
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
import app.analytics.events.OnboardingEventTwo as ClickAccountVerificationDeeplink
import app.analytics.events.ClickBusTrackerButton
import app.analytics.events.OnboardingEventFour as ClickCancelTrip
import app.analytics.events.OnboardingEventBase as ClickConfirmCancelTrip
import app.analytics.events.OnboardingEventBaseI as ClickPastTrips
import app.analytics.events.OnboardingEventJ as ClickResendEmail
import app.analytics.events.OnboardingEventK as ClickResetPassword
import app.analytics.events.OnboardingEventM as ClickSignOff
import app.analytics.events.OnboardingEventOne as ClickUserDetails
import app.analytics.events.OnboardingEventP as ClickViewTickets
import app.analytics.events.OnboardingEventQ as CloseAuthentication
import app.analytics.events.OnboardingEventV as ViewAuthentication
import app.analytics.events.ViewBusTrackerButton
import app.analytics.events.OnboardingEventX as ViewCancelTrip
import app.analytics.events.OnboardingEventY as ViewMyTrips
import app.analytics.events.OnboardingEventBaseZ as ViewPastTrips
import app.analytics.events.OnboardingEventA as ViewTicket
import app.analytics.events.OnboardingEventC as ViewTripDetails
import app.analytics.events.OnboardingEventD as ViewVerificationEmailSent
import app.analytics.events2.ClickAnttBanner
import app.analytics.events2.ClickDepartureCard
import app.analytics.events2.ClickRefresh
import app.analytics.events2.ClickedSortButton
import app.analytics.events2.ExpandRatingsReviews
import app.analytics.events2.SelectDateTab
import app.analytics.events2.ViewClassFilterBanner
import app.analytics.events2.ViewClassesFaresOptions
import app.analytics.events2.ViewRatingsReviews
import app.analytics.ClickChesterPage
import app.analytics.ClickTerms
import app.cookies.CookiesConsentSaved
import app.cookies.ViewCookiesConsent
import app.cookies.ViewCookiesSettings
import app.checkout.events.CheckoutBillingCountryChanged
import app.checkout.events.ClickSeatSelection
import app.checkout.events.ClickPassengerInformation
import app.checkout.events.ClickedAncillary
import app.checkout.events.ClickedRedeemCredits
import app.checkout.events.ClickedUnredeemCredits
import app.checkout.events.ConfirmCheckout
import app.checkout.events.ConfirmSeatSelection
import app.checkout.events.SelectAncillary
import app.checkout.events.SelectedDeparturePriceChanged
import app.checkout.events.SelectedSavedTraveller
import app.checkout.events.SubmitCheckoutForm
import app.checkout.events.SubmitDiscountCode
import app.checkout.events.SubmitPassengerInformation
import app.checkout.events.UnselectAncillary
import app.checkout.events.ViewPassengerInformation
import app.checkout.events.ViewProcessingPayment
import app.checkout.events.ViewSeatSelection
import app.passengers.AddedPassengerProfile
import com.raldevio.android.app.features.settings.ClickSavedPassengers
import app.passengers.RemovedPassengerProfile
import app.passengers.UpdatedPassengerProfile
import app.profile.ViewProfile
import app.search.tracking.AddPassenger
import app.search.tracking.ClickCurrentLocation
import app.search.tracking.RemovePassenger
import app.search.tracking.ResetSelectedPassengers
import app.search.tracking.SelectDate
import app.search.tracking.ViewAllowLocation
import app.search.tracking.ViewMobilityAid
import app.search.tracking.ViewPassengerSelector
import app.search.tracking.ViewSelectDate
import voicesearch.AllowMicrophonePermission
import app.search.voice.ClickVoiceSearchSuggestion
import voicesearch.ClickVoiceSearchToggled
import voicesearch.SubmitVoiceSearchFeedback
import voicesearch.ViewVoiceSearch
import voicesearch.ViewVoiceSearchFeedback
import app.search.voice.ViewVoiceSearchSummary
import app.search.voice.VoiceSearchFunctionCheckout
import app.search.voice.VoiceSearchFunctionSearch

/**
 * [Tracker] that forwards [Trackable]s to Amplitude as events and user properties.
 */
internal class AmplitudeTracker(
    localeProvider: LocaleProvider,
    private val client: com.amplitude.api.AmplitudeClient,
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
    /**
     * This does nothing, so consent data never reaches the Amplitude client or consentState from
     * this tracker, and queued trackables keep being processed after any consent change.
     */
    override fun onConsentChanged(consentData: TrackingConsentData) {
        // Consent changes are ignored by this tracker
    }

    /**
     * Holds the subscription created at the end of initialize through subscribeToTrackables; it
     * stays null until initialize runs.
     */
    private var trackableSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Set only inside doOnComplete of the trackable pipeline, so it stays null until the cascading
     * queue has finished loading, even after initialize has returned.
     */
    private var cascadedSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * trackEvent compares the client's session id against this value so sessionIdListener hears
     * only changes. Starting at -1 means the first event reports its session id unless the client
     * also returns -1. It is only read and written from the subscriber on trackerScheduler.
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
        listOf(AnalyticsEventNames.eventNames[ViewHome::class])

    /**
     * Events whose properties are pushed to the cascading properties
     */
    private val cascadeTriggerEvents = listOf(
        AnalyticsEventNames.eventNames[VoiceSearchFunctionCheckout::class]!!,
        AnalyticsEventNames.eventNames[VoiceSearchFunctionSearch::class]!!,
        AnalyticsEventNames.eventNames[ConfirmCheckout::class]!!,
        AnalyticsEventNames.eventNames[SubmitCheckoutForm::class]!!,
        AnalyticsEventNames.eventNames[ViewLoadedCart::class]!!,
        AnalyticsEventNames.eventNames[SelectDeparture::class]!!,
        AnalyticsEventNames.eventNames[ViewLoadedResults::class]!!,
        AnalyticsEventNames.eventNames[ViewResults::class]!!,
        AnalyticsEventNames.eventNames[ClickSearchEvent::class]!!
    )

    /**
     * The cached cascading properties are cleared after one of these events is sent
     */
    private val sessionEndEvents = listOf(
        AnalyticsEventNames.eventNames[ViewConfirmation::class]
    )

    /**
     * Maps each [Trackable] class to its Amplitude event name and the mapper of its properties
     */
    private val trackableMappings = mapOf(
        buildEntry(ViewHome::class, AmplitudeProperties.noPropertiesMapper1),
        buildEntry(ClickSearchField::class, AmplitudeProperties.searchFieldMapper),
        buildEntry(ViewAutocomplete::class, AmplitudeProperties.viewAutocompleteRoleMapper),
        buildEntry(ViewAllowLocation::class, AmplitudeProperties.noPropertiesMapper2),
        buildEntry(AllowLocationUse::class, AmplitudeProperties.allowLocationMapper),
        buildEntry(ClickCurrentLocation::class, AmplitudeProperties.noPropertiesMapper3),
        buildEntry(SelectLocation::class, AmplitudeProperties.autocompleteMapper),
        buildEntry(ViewSelectDate::class, AmplitudeProperties.noPropertiesMapper4),
        buildEntry(SelectDate::class, AmplitudeProperties.noPropertiesMapper5),
        buildEntry(ViewPassengerSelector::class, AmplitudeProperties.noPropertiesMapper6),
        buildEntry(AddPassenger::class, AmplitudeProperties.savedPassengerMapper),
        buildEntry(ClickSearchEvent::class, AmplitudeProperties.searchMapper),
        buildEntry(RemovePassenger::class, AmplitudeProperties.autocompleteSavedPassengerMapper),
        buildEntry(ViewMobilityAid::class, AmplitudeProperties.noPropertiesMapper7),
        buildEntry(ResetSelectedPassengers::class, AmplitudeProperties.noPropertiesMapper8),
        buildEntry(DismissLocationConsent::class, AmplitudeProperties.dismissLocationMapper),
        buildEntry(ViewSuggestion::class, AmplitudeProperties.suggestionLocationMapper),
        buildEntry(ViewVoiceSearch::class, AmplitudeProperties.noPropertiesMapper9),
        buildEntry(ClickVoiceSearchToggled::class, AmplitudeProperties.valueMapper),
        buildEntry(AllowMicrophonePermission::class, AmplitudeProperties.allowedMapper),
        buildEntry(VoiceSearchFunctionSearch::class, AmplitudeProperties.voiceSearchMapper),
        buildEntry(ViewVoiceSearchSummary::class, AmplitudeProperties.resultCountMapper),
        buildEntry(ClickVoiceSearchSuggestion::class, AmplitudeProperties.suggestionTypeMapper),
        buildEntry(VoiceSearchFunctionCheckout::class, AmplitudeProperties.selectSuggestionTypeMapper),
        buildEntry(ViewVoiceSearchFeedback::class, AmplitudeProperties.noPropertiesMapper10),
        buildEntry(SubmitVoiceSearchFeedback::class, AmplitudeProperties.noPropertiesMapper11),
        buildEntry(ViewResults::class, AmplitudeProperties.directionMapper),
        buildEntry(ViewLoadedResults::class, AmplitudeProperties.resultsLoadedMapper),
        buildEntry(SelectDeparture::class, AmplitudeProperties.selectedDepartureMapper),
        buildEntry(ClickRefresh::class, AmplitudeProperties.noPropertiesMapper12),
        buildEntry(ClickCurrencyPicker::class, AmplitudeProperties.buttonLocationMapper),
        buildEntry(CurrencySelectionEvent::class, AmplitudeProperties.currencyMapper),
        buildEntry(ClickDepartureCard::class, AmplitudeProperties.noPropertiesMapper13),
        buildEntry(ClickedSortButton::class, AmplitudeProperties.noPropertiesMapper14),
        buildEntry(SortedResults::class, AmplitudeProperties.resultsSortMapper),
        buildEntry(SelectDateTab::class, AmplitudeProperties.resultsDateTabMapper),
        buildEntry(ClickFilterButton::class, AmplitudeProperties.resultsLocationMapper),
        buildEntry(AnalyticsEvent::class, AmplitudeProperties.noPropertiesMapper15),
        buildEntry(ToggleFilters::class, AmplitudeProperties.filterMapper),
        buildEntry(ClickShare::class, AmplitudeProperties.ctaMapper),
        buildEntry(ViewClassesFaresOptions::class, AmplitudeProperties.noPropertiesMapper16),
        buildEntry(ExternalRedirect::class, AmplitudeProperties.interstitialMapper),
        buildEntry(ViewRatingsReviews::class, AmplitudeProperties.noPropertiesMapper17),
        buildEntry(ExpandRatingsReviews::class, AmplitudeProperties.noPropertiesMapper18),
        buildEntry(ViewClassFilterBanner::class, AmplitudeProperties.noPropertiesMapper19),
        buildEntry(ClickAnttBanner::class, AmplitudeProperties.noPropertiesMapper20),
        buildEntry(BeginCheckout::class, AmplitudeProperties.noPropertiesMapper21),
        buildEntry(ViewLoadedCart::class, AmplitudeProperties.cartCheckoutMapper),
        buildEntry(ClickPassengerInformation::class, AmplitudeProperties.noPropertiesMapper22),
        buildEntry(ViewPassengerInformation::class, AmplitudeProperties.noPropertiesMapper23),
        buildEntry(SubmitPassengerInformation::class, AmplitudeProperties.checkoutSavedPassengerMapper),
        buildEntry(ClickSeatSelection::class, AmplitudeProperties.noPropertiesMapper24),
        buildEntry(ViewSeatSelection::class, AmplitudeProperties.noPropertiesMapper25),
        buildEntry(ConfirmSeatSelection::class, AmplitudeProperties.noPropertiesMapper26),
        buildEntry(SubmitCheckoutForm::class, AmplitudeProperties.checkoutMapper),
        buildEntry(ConfirmCheckout::class, AmplitudeProperties.checkoutPaymentTypeMapper),
        buildEntry(ViewProcessingPayment::class, AmplitudeProperties.noPropertiesMapper27),
        buildEntry(ViewConfirmation::class, AmplitudeProperties.confirmationMapper),
        buildEntry(SelectedDeparturePriceChanged::class, AmplitudeProperties.cartMapper),
        buildEntry(SubmitDiscountCode::class, AmplitudeProperties.noPropertiesMapper28),
        buildEntry(CheckoutBillingCountryChanged::class, AmplitudeProperties.noPropertiesMapper29),
        buildEntry(ClickedRedeemCredits::class, AmplitudeProperties.noPropertiesMapper30),
        buildEntry(ClickedUnredeemCredits::class, AmplitudeProperties.noPropertiesMapper31),
        buildEntry(AutoFillEvent::class, AmplitudeProperties.noPropertiesMapper32),
        buildEntry(SelectedSavedTraveller::class, AmplitudeProperties.noPropertiesMapper33),
        buildEntry(SelectAncillary::class, AmplitudeProperties.typeMapper),
        buildEntry(UnselectAncillary::class, AmplitudeProperties.typeEventMapper),
        buildEntry(ClickedAncillary::class, AmplitudeProperties.operatorMapper),
        buildEntry(ClickSignIn::class, AmplitudeProperties.accountSignInCtaLocationMapper),
        buildEntry(ClickSignUp::class, AmplitudeProperties.accountSignupCtaLocationMapper),
        buildEntry(ConfirmSignIn::class, AmplitudeProperties.signinMethodMapper),
        buildEntry(ConfirmSignUp::class, AmplitudeProperties.signupMethodMapper),
        buildEntry(ClickResetPassword::class, AmplitudeProperties.noPropertiesMapper34),
        buildEntry(ClickSignOff::class, AmplitudeProperties.noPropertiesMapper35),
        buildEntry(ViewMyTrips::class, AmplitudeProperties.noPropertiesMapper36),
        buildEntry(ClickTripCard::class, AmplitudeProperties.accountTripStatusMapper),
        buildEntry(ViewTripDetails::class, AmplitudeProperties.noPropertiesMapper37),
        buildEntry(ClickViewTickets::class, AmplitudeProperties.noPropertiesMapper38),
        buildEntry(ViewTicket::class, AmplitudeProperties.noPropertiesMapper39),
        buildEntry(ClickCancelTrip::class, AmplitudeProperties.noPropertiesMapper40),
        buildEntry(ViewCancelTrip::class, AmplitudeProperties.noPropertiesMapper41),
        buildEntry(ClickConfirmCancelTrip::class, AmplitudeProperties.noPropertiesMapper42),
        buildEntry(ViewTripCancelled::class, AmplitudeProperties.cancelTripMapper),
        buildEntry(ClickPastTrips::class, AmplitudeProperties.noPropertiesMapper43),
        buildEntry(ViewPastTrips::class, AmplitudeProperties.noPropertiesMapper44),
        buildEntry(ViewAuthentication::class, AmplitudeProperties.noPropertiesMapper45),
        buildEntry(CloseAuthentication::class, AmplitudeProperties.noPropertiesMapper46),
        buildEntry(ClickContinueWithEmail::class, AmplitudeProperties.noPropertiesMapper47),
        buildEntry(ClickResendEmail::class, AmplitudeProperties.noPropertiesMapper48),
        buildEntry(ViewVerificationEmailSent::class, AmplitudeProperties.noPropertiesMapper49),
        buildEntry(ClickAccountVerificationDeeplink::class, AmplitudeProperties.noPropertiesMapper50),
        buildEntry(ClickUserDetails::class, AmplitudeProperties.noPropertiesMapper51),
        buildEntry(ClickEmailToggle::class, AmplitudeProperties.emailToggleMapper),
        buildEntry(ViewProfile::class, AmplitudeProperties.noPropertiesMapper52),
        buildEntry(ViewBusTrackerButton::class, AmplitudeProperties.operatorEventMapper),
        buildEntry(ClickBusTrackerButton::class, AmplitudeProperties.operatorNameMapper),
        buildEntry(ClickCtaOnboarding::class, AmplitudeProperties.noPropertiesMapper53),
        buildEntry(ViewOnboarding::class, AmplitudeProperties.noPropertiesMapper54),
        buildEntry(LoyaltyEmptyMarker::class, AmplitudeProperties.noPropertiesMapper55),
        buildEntry(LoyaltyLevelSelectedEvent::class, AmplitudeProperties.loyaltyLevelSelectedMapper),
        buildEntry(LoyaltyClickBookTrip::class, AmplitudeProperties.loyaltyClickBookMapper),
        buildEntry(ClickSavedPassengers::class, AmplitudeProperties.ctaButtonLocationMapper),
        buildEntry(AddedPassengerProfile::class, AmplitudeProperties.noPropertiesMapper56),
        buildEntry(UpdatedPassengerProfile::class, AmplitudeProperties.noPropertiesMapper57),
        buildEntry(RemovedPassengerProfile::class, AmplitudeProperties.noPropertiesMapper58),
        buildEntry(FailForm::class, AmplitudeProperties.siteSectionMapper),
        buildEntry(FailRequest::class, AmplitudeProperties.siteErrorMapper),
        buildEntry(ClickMap::class, AmplitudeProperties.stopMapper),
        buildEntry(ClickHelpPage::class, AmplitudeProperties.helpLinkMapper),
        buildEntry(ClickTerms::class, AmplitudeProperties.unsupportedTrackableMapper),
        buildEntry(ClickChesterPage::class, AmplitudeProperties.chesterLinkMapper),
        buildEntry(ClickHelpArticle::class, AmplitudeProperties.helpArticleMapper),
        buildEntry(ClickWhatsAppSupport::class, AmplitudeProperties.linkLocationMapper),
        buildEntry(ViewNotificationConsent::class, AmplitudeProperties.notificationConsentViewMapper),
        buildEntry(ClickEnableNotifications::class, AmplitudeProperties.enableNotificationsClickMapper),
        buildEntry(DismissedNotificationConsent::class, AmplitudeProperties.dismissedConsentLocationMapper),
        buildEntry(EnableNotifications::class, AmplitudeProperties.notificationConsentLocationMapper),
        buildEntry(ViewNotification::class, AmplitudeProperties.notificationCampaignMapper),
        buildEntry(OpenNotification::class, AmplitudeProperties.notificationSourceMapper),
        buildEntry(ViewCookiesConsent::class, AmplitudeProperties.noPropertiesMapper60),
        buildEntry(ViewCookiesSettings::class, AmplitudeProperties.noPropertiesMapper61),
        buildEntry(CookiesConsentSaved::class, AmplitudeProperties.cookieConsentMapper)
    )

    /**
     * Runs during construction, before initialize can subscribe, so every mapper invoked later
     * already uses the slash formatter built from localeProvider. localeProvider is needed only
     * here, which is why it is a plain constructor parameter rather than a property.
     */
    init {
        // The date formatter is set on the shared AmplitudeProperties object, so it affects every
        // mapper that formats dates.
        AmplitudeProperties.setDateFormatter(SlashDateFormatter(localeProvider))
    }

    /**
     * Callable from any thread: the trackable is only handed to consentState. Mapping, the
     * duplicate check and all client calls happen later in the subscriber built by
     * subscribeToTrackables, on trackerScheduler.
     */
    override fun track(trackable: Trackable) {
        consentState.accept(trackable)
    }

    /**
     * Callback from SdkInitializer.InitCallback. The received id is stored on the Amplitude user
     * as the string property datadog_rum_session_id. Unlike track, this calls the client directly
     * on the caller's thread and does not go through the queue.
     */
    override fun onResult(sessionId: String) {
        setUserProperty("datadog_rum_session_id", sessionId)
    }

    /**
     * Reads the id straight from the Amplitude client, without waiting for the queue.
     */
    fun getDeviceId(): String {
        return client.getDeviceId()
    }

    /**
     * Must run for anything to reach Amplitude, because the trackable subscription is created only
     * at its end. The steps run in order: initialize the client with foreground tracking, set the
     * log level, send the initial notification and brand properties, then start consuming queued
     * trackables.
     */
    fun initialize(
        application: Application,
        apiKey: String,
        isDebug: Boolean
    ) {
        // initialize returns the client, so enableForegroundTracking is chained onto the same
        // instance and given the Application it needs.
        client.initialize(application.applicationContext, apiKey)
            .enableForegroundTracking(application)
        // Debug builds log at Log.DEBUG; all other builds log only at Log.ERROR.
        client.setLogLevel(
            if (isDebug) Log.DEBUG else Log.ERROR
        )
        // Sent before the subscription exists, so this identify reaches the client before any
        // event this tracker logs. It uses the constructor's notificationsEnabled and brand
        // values, not anything from the queue.
        setNotificationsProperties(notificationsEnabled, brand)

        // Kept last so that no queued trackable is processed before the client has been
        // initialized and configured.
        subscribeToTrackables()
    }

    /**
     * Sends a mapped trackable to Amplitude
     *
     * @param eventName       Tracking event name
     * @param eventProperties Event properties
     */
    private fun trackEvent(eventName: String, eventProperties: Map<String, *>) {
        // Clearing comes before the push and the merge, so the session-start event carries nothing
        // cached from earlier events. ViewHome's event name is the only entry in
        // sessionStartEvents.
        if (sessionStartEvents.contains(eventName)) {
            cascadedPropertiesHandler.clear()
        }
        // Trigger events push their own mapped properties before the merge below, so the handler
        // holds them for this event and for later ones until the next clear. For example, after
        // ClickSearchEvent and SelectDeparture have been pushed, a later ViewLoadedCart is merged
        // against what the handler kept from both.
        if (cascadeTriggerEvents.contains(eventName)) {
            cascadedPropertiesHandler.push(eventName, eventProperties)
        }

        // mergeProperties gets a mutable map and its return value is unused, so cascading
        // properties reach the event only by being written into this copy. The map returned by the
        // mapper is left unchanged.
        val properties = eventProperties.toMutableMap()
        cascadedPropertiesHandler.mergeProperties(properties)

        // Logs the final merged map, which is exactly what is converted and sent below.
        logger.debug(
            "AmplitudeTracker",
            "Tracking %s with properties: %s",
            eventName,
            properties
        )
        // toMap takes a read-only snapshot of the merged map, and JSONObject converts that
        // snapshot into the payload that logEvent sends.
        client.logEvent(eventName, JSONObject(properties.toMap()))

        // Runs after logEvent, so the session-end event (ViewConfirmation's name) is still sent
        // with the merged properties before the cache is emptied. Events after it start without
        // them.
        if (sessionEndEvents.contains(eventName)) {
            cascadedPropertiesHandler.clear()
        }

        // Checked after every mapped event, because the client may have started a new session
        // while logging. Example: if the client returns ids 5, 5, 7 on three events, the listener
        // is called twice, first with 5 and then with 7.
        val sessionId = client.getSessionId()
        if (sessionId != lastSessionId) {
            lastSessionId = sessionId
            sessionIdListener.setSessionId(sessionId)
        }
    }

    /**
     * Tracks the remote experiments, except the "test" key, as user properties
     */
    private fun subscribeToCascadedProperties() {
        // Called from doOnComplete in subscribeToTrackables, so experiments are fetched only after
        // the cascading queue has loaded. Each emission drops the test key and turns every value
        // into its string form, with null staying null. It then goes through track as
        // UserProperties, so Amplitude is written to later on trackerScheduler by
        // setUserProperties, not on the io threads. Example: {exp_a=1, test=x} becomes
        // UserProperties with exp_a="1".
        cascadedSubscription = remoteConfigs.get()
            .getStatus()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe { xps -> track(UserProperties((xps as Map<*, *>).filterKeys { it != "test" }
                .entries.associate { (key, value) -> key as String? to value?.toString() })) }
    }

    /**
     * Sets the user property given information from the open
     *
     * @param appOpen The trackable carrying the source of the open
     */
    private fun setAppOpenSourceProperty(appOpen: AppOpen) {
        // AppOpen is not in trackableMappings, so it arrives here from the fallback chain. It
        // produces no event, only the app_open_source user property set to source.value.
        logger.debug(
            "AmplitudeTracker",
            "Setting user property for app open source to %s",
            appOpen.source.value
        )
        val identify = com.amplitude.api.Identify()
        identify.set("app_open_source", appOpen.source.value)
        client.identify(identify)
    }

    /**
     * Sets the user properties from the utm parameters, unsetting the missing ones
     *
     * @param utmParameters utm parameters for the referral
     */
    private fun setUtmProperties(utmParameters: NavigatedToAppFromDeepLink) {
        // Called for NavigatedToAppFromDeepLink from the fallback chain. Each of the five utm keys
        // is either set to its value or, when the value is null, unset, so a link without a
        // parameter removes what an earlier link stored. Example: source "mail" with the other
        // four null sets utm_source and unsets utm_medium, utm_campaign, utm_content and utm_term.
        logger.debug(
            "AmplitudeTracker",
            "Setting user properties for utm parameters %s",
            utmParameters
        )
        val identify = com.amplitude.api.Identify()

        val utmSource = utmParameters.utmSource
        // Because || short-circuits, the set call inside the condition runs only for a non-null
        // value, and a null value takes the unset path. The next four keys repeat this same
        // pattern.
        if (utmSource == null || identify.set(
                "utm_source",
                utmSource
            ) == null
        ) {
            identify.unset("utm_source")
        }
        val utmMedium = utmParameters.utmMedium
        if (utmMedium == null || identify.set(
                "utm_medium",
                utmMedium
            ) == null
        ) {
            identify.unset("utm_medium")
        }
        val utmCampaign = utmParameters.utmCampaign
        if (utmCampaign == null || identify.set(
                "utm_campaign",
                utmCampaign
            ) == null
        ) {
            identify.unset("utm_campaign")
        }
        val utmContent = utmParameters.utmContent
        if (utmContent == null || identify.set(
                "utm_content",
                utmContent
            ) == null
        ) {
            identify.unset("utm_content")
        }
        val utmTerm = utmParameters.utmTerm
        if (utmTerm == null || identify.set(
                "utm_term",
                utmTerm
            ) == null
        ) {
            identify.unset("utm_term")
        }
        // One identify call carries all five sets and unsets, so they reach Amplitude together.
        client.identify(identify)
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
        // Called once from initialize with the constructor values. enabled_notifications is later
        // overwritten with true by setNotificationsEnabled when an EnableNotifications trackable
        // is processed.
        val identify = com.amplitude.api.Identify()
        identify.set("enabled_notifications", enabled)
        identify.set("brand", brand)
        client.identify(identify)
    }

    /**
     * Sets the user property on explicitly enabling notifications
     *
     * @param enabled whether the notifications are enabled
     */
    private fun setNotificationsEnabled(enabled: Boolean) {
        // Called only with true, from the final check in subscribeToTrackables. Nothing in this
        // class sets the property back to false after the value sent during initialize.
        val identify = com.amplitude.api.Identify()
        identify.set("enabled_notifications", enabled)
        client.identify(identify)
    }

    /**
     * Sets the user property on referrer
     *
     * @param trackable referrer
     */
    private fun setReferrerProperty(trackable: ReferrerTrackable) {
        // Reached only when no earlier fallback check matched. A trackable that is also
        // NavigatedToAppFromDeepLink or AppOpen therefore never sets the referrer property.
        val identify = com.amplitude.api.Identify()
        identify.set("referrer", trackable.referrer)
        client.identify(identify)
    }

    /**
     * Sets a unique user identifier for the user
     *
     * @param userId the user identifier or null to indicate a logout
     */
    private fun setUserId(userId: String?) {
        // A null id comes from UserLoggedOut and marks a logout; a non-null id comes from
        // UserLoggedIn.
        client.setUserId(userId)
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
        // Used by onResult; each call sends its own Identify holding one string property.
        val identify = com.amplitude.api.Identify()
        identify.set(propertyName, propertyValue)
        client.identify(identify)
    }

    /**
     * Helper method to set string-valued user properties in batch.
     *
     * @param stringProperties the properties map
     */
    private fun setUserProperties(stringProperties: Map<String?, String?>) {
        // An empty map is skipped, so no empty identify is sent. Otherwise every pair, with null
        // keys or values passed as given, goes into one Identify. For experiments, this is the map
        // built in subscribeToCascadedProperties.
        if (stringProperties.isNotEmpty()) {
            val identify = com.amplitude.api.Identify()
            for ((key, value) in stringProperties) {
                identify.set(key, value)
            }
            client.identify(identify)
        }
    }

    /**
     * Builds the single pipeline that processes every trackable. The handler's loadQueue must
     * complete first, then the remote-config subscription starts, and only then is consentState
     * subscribed and observed on trackerScheduler. Trackables are therefore handled one at a time,
     * in the order they were accepted.
     */
    private fun subscribeToTrackables() {
        trackableSubscription = cascadedPropertiesHandler
            .loadQueue()
            .doOnComplete { subscribeToCascadedProperties() }
            .andThen(consentState.subscribeOn(trackerScheduler).observeOn(trackerScheduler))
            .subscribe { trackable: Trackable ->
                if (trackable is ViewConfirmation && !cascadedPropertiesHandler.hasQueued()) {
                    // A ViewConfirmation that arrives while the handler has nothing queued is
                    // logged as DuplicateViewConfirmationEvent and dropped. It produces no event
                    // and never reaches the EnableNotifications check below.
                    logger.logError(
                        "AmplitudeTracker",
                        DuplicateViewConfirmationEvent,
                        DuplicateViewConfirmationEvent.message!!
                    )
                    return@subscribe
                }

                // The lookup uses the exact runtime class, so a subclass of a mapped class misses
                // and falls to the else branch. For example, only direct AnalyticsEvent instances
                // match that class's entry.
                val mapping = trackableMappings[trackable::class]
                // On a miss, the type checks below run in order and the first match wins. A
                // trackable that matches none of them, and is not EnableNotifications, is ignored
                // without any log.
                if (mapping != null) {
                    val eventName = mapping.first
                    // The mapper receives the Trackable itself and returns the event properties;
                    // the event name is fixed per class by buildEntry.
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
                // This sits outside the if/else, so it also runs for mapped trackables.
                // EnableNotifications is in trackableMappings, so it is both sent as an event and
                // sets enabled_notifications to true.
                if (trackable is EnableNotifications) {
                    setNotificationsEnabled(true)
                }
            }
    }

    /**
     * Holds buildEntry, which uses no instance state and is called while trackableMappings is
     * being initialized.
     */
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
            // trackableMappings is built during construction, so the !! makes constructing
            // AmplitudeTracker throw if any mapped class has no entry in
            // AnalyticsEventNames.eventNames. The same holds for every class listed in
            // cascadeTriggerEvents.
            val eventNameFromTrackable: String = AnalyticsEventNames.eventNames[trackableClass]!!
            // Returns one map entry: the class as key, and as value the pair of event name and
            // mapper, read back in subscribeToTrackables as mapping.first and mapping.second. T
            // only restricts trackableClass to Trackable subclasses; the mapper still accepts any
            // Trackable.
            return trackableClass to (eventNameFromTrackable to propertyMapping)
        }
    }
}
