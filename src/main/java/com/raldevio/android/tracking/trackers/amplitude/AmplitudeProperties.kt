/*
 * Converts analytics events into the property maps that travel with them to Amplitude. Each public
 * mapper is a lambda of type (Trackable) -> Map<String, Any?> that forwards to a private function.
 * That function casts the Trackable to one event class and copies chosen fields under fixed string
 * keys, usually reading enum-like fields through .value. Events without properties share one
 * lambda that returns an empty map, reached through a chain of numbered aliases. setDateFormatter
 * must run before any ClickSearchEvent is mapped, because searchProperties is the only reader of
 * that formatter.
 */
package com.raldevio.android.tracking.trackers.amplitude

import app.time.LocalDateFormatter
import app.tracking2.Trackable
import app.money.CentsDollarConverter
import app.analytics.events.ClickSignIn
import app.analytics.events.ClickSignUp
import app.analytics.events.ConfirmSignUp
import app.analytics.events.ClickTripCard
import app.analytics.events.ConfirmSignIn
import app.analytics.events.ClickEmailToggle
import app.analytics.events.ViewBusTrackerButton
import app.analytics.events.ClickBusTrackerButton
import app.analytics.events.ViewTripCancelled
import app.analytics.ClickTerms
import app.checkout.events.SelectedDeparturePriceChanged
import app.checkout.events.ConfirmCheckout
import app.checkout.events.SubmitCheckoutForm
import app.checkout.events.SubmitPassengerInformation
import app.checkout.events.ClickedAncillary
import app.checkout.events.UnselectAncillary
import app.checkout.events.SelectAncillary
import app.cookies.CookiesConsentSaved
import com.raldevio.android.app.features.settings.ClickSavedPassengers
import app.loyalty2.LoyaltyClickBookTrip
import app.loyalty2.LoyaltyLevelSelectedEvent
import app.notification.ClickEnableNotifications
import app.notification.ViewNotification
import app.notification.OpenNotification
import app.notification.ViewNotificationConsent
import app.notification.EnableNotifications
import app.analytics.ClickChesterPage
import app.analytics.ClickHelpArticle
import app.analytics.ClickHelpPage
import app.analytics.ClickMap
import app.analytics.ClickShare
import app.analytics.ClickWhatsAppSupport
import app.analytics.FailForm
import app.analytics.FailRequest
import app.analytics.events2.ClickCurrencyPicker
import app.analytics.events2.ClickFilterButton
import app.analytics.events2.ExternalRedirect
import app.analytics.events2.CurrencySelectionEvent
import app.analytics.events2.SelectDateTab
import app.analytics.events2.SelectDeparture
import app.analytics.events2.SortedResults
import app.analytics.events2.ToggleFilters
import app.analytics.events2.ViewResults
import app.search.tracking.RemovePassenger
import app.search.tracking.ClickSearchEvent
import app.search.tracking.ClickSearchField
import app.search.tracking.DismissLocationConsent
import app.search.tracking.AddPassenger
import app.search.tracking.SelectLocation
import app.search.tracking.ViewAutocomplete
import app.search.tracking.ViewSuggestion
import voicesearch.AllowMicrophonePermission
import app.search.voice.ClickVoiceSearchSuggestion
import app.search.voice.ViewVoiceSearchSummary
import app.search.voice.VoiceSearchFunctionCheckout
import voicesearch.ClickVoiceSearchToggled
import app.search.voice.VoiceSearchFunctionSearch
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation
import com.raldevio.android.tracking.trackables.checkout.ViewLoadedCart
import com.raldevio.android.tracking.trackables.notifications.DismissedNotificationConsent
import com.raldevio.android.tracking.trackables.results.ViewLoadedResults
import com.raldevio.android.tracking.trackables.search.AllowLocationUse

/**
 * A singleton, so the one dateFormatter it holds serves every caller in the process. Setting it
 * again replaces it for all later mappings.
 */
object AmplitudeProperties {
    /**
     * Reading this before setDateFormatter has run throws UninitializedPropertyAccessException.
     * Only searchProperties reads it, so every other mapper works without it.
     */
    private lateinit var dateFormatter: LocalDateFormatter

    // Events that carry no properties all share this mapper.
    private val emptyPropertiesMapper: (Trackable) -> Map<String, Any?> = { emptyProperties(it) }
    /**
     * Every noPropertiesMapperN resolves to the very same lambda instance as
     * emptyPropertiesMapper, so they are equal by reference. Object properties initialize top to
     * bottom. Each alias must therefore stay below the one it copies; if it read its source before
     * assignment it would hold null at runtime despite its non-null type.
     */
    val noPropertiesMapper1 = emptyPropertiesMapper
    /**
     * These lambdas can call private functions declared further down, since functions have no
     * initialization order. Each mapper must be handed only the event class its function casts to;
     * any other Trackable fails with ClassCastException when the mapper is invoked.
     */
    val searchFieldMapper: (Trackable) -> Map<String, Any?> = { searchFieldProperties(it) }
    val viewAutocompleteRoleMapper: (Trackable) -> Map<String, Any?> = { viewAutocompleteRoleProperties(it) }
    val noPropertiesMapper2 = noPropertiesMapper1
    val allowLocationMapper: (Trackable) -> Map<String, Any?> = { allowLocationProperties(it) }
    val dismissLocationMapper: (Trackable) -> Map<String, Any?> = { dismissLocationProperties(it) }
    val noPropertiesMapper3 = noPropertiesMapper2
    val autocompleteMapper: (Trackable) -> Map<String, Any?> = { autocompleteProperties(it) }
    val noPropertiesMapper4 = noPropertiesMapper3
    val noPropertiesMapper5 = noPropertiesMapper4
    val noPropertiesMapper6 = noPropertiesMapper5
    val savedPassengerMapper: (Trackable) -> Map<String, Any?> = { savedPassengerProperties(it) }
    val searchMapper: (Trackable) -> Map<String, Any?> = { searchProperties(it) }
    val autocompleteSavedPassengerMapper: (Trackable) -> Map<String, Any?> = { autocompleteSavedPassengerProperties(it) }
    val noPropertiesMapper7 = noPropertiesMapper6
    val noPropertiesMapper8 = noPropertiesMapper7
    val suggestionLocationMapper: (Trackable) -> Map<String, Any?> = { suggestionLocationProperties(it) }
    val directionMapper: (Trackable) -> Map<String, Any?> = { directionProperties(it) }
    /**
     * Paired with ViewLoadedResults; see resultsLoadedProperties for the five keys it writes.
     */
    val resultsLoadedMapper: (Trackable) -> Map<String, Any?> = { resultsLoadedProperties(it) }
    val noPropertiesMapper9 = noPropertiesMapper8
    val buttonLocationMapper: (Trackable) -> Map<String, Any?> = { buttonLocationProperties(it) }
    val currencyMapper: (Trackable) -> Map<String, Any?> = { currencyProperties(it) }
    val noPropertiesMapper10 = noPropertiesMapper9
    /**
     * Its map has four to six entries, depending on which optional departure fields are set.
     */
    val selectedDepartureMapper: (Trackable) -> Map<String, Any?> = { selectedDepartureProperties(it) }
    val noPropertiesMapper11 = noPropertiesMapper10
    val resultsSortMapper: (Trackable) -> Map<String, Any?> = { resultsSortProperties(it) }
    val resultsDateTabMapper: (Trackable) -> Map<String, Any?> = { resultsDateTabProperties(it) }
    val resultsLocationMapper: (Trackable) -> Map<String, Any?> = { resultsLocationProperties(it) }
    val noPropertiesMapper12 = noPropertiesMapper11
    val filterMapper: (Trackable) -> Map<String, Any?> = { filterProperties(it) }
    val ctaMapper: (Trackable) -> Map<String, Any?> = { ctaProperties(it) }
    val noPropertiesMapper13 = noPropertiesMapper12
    val interstitialMapper: (Trackable) -> Map<String, Any?> = { interstitialProperties(it) }
    val noPropertiesMapper14 = noPropertiesMapper13
    val noPropertiesMapper15 = noPropertiesMapper14
    val noPropertiesMapper16 = noPropertiesMapper15
    val noPropertiesMapper17 = noPropertiesMapper16
    val noPropertiesMapper18 = noPropertiesMapper17
    /**
     * Paired with ViewLoadedCart events.
     */
    val cartCheckoutMapper: (Trackable) -> Map<String, Any?> = { cartCheckoutProperties(it) }
    val noPropertiesMapper19 = noPropertiesMapper18
    val noPropertiesMapper20 = noPropertiesMapper19
    val checkoutSavedPassengerMapper: (Trackable) -> Map<String, Any?> = { checkoutSavedPassengerProperties(it) }
    val noPropertiesMapper21 = noPropertiesMapper20
    val noPropertiesMapper22 = noPropertiesMapper21
    val noPropertiesMapper23 = noPropertiesMapper22
    /**
     * checkoutMapper and checkoutPaymentTypeMapper both read a field named paymentProvider, but
     * from different classes and under different keys: checkout_payment_provider and
     * checkout_payment_type.
     */
    val checkoutMapper: (Trackable) -> Map<String, Any?> = { checkoutProperties(it) }
    val checkoutPaymentTypeMapper: (Trackable) -> Map<String, Any?> = { checkoutPaymentTypeProperties(it) }
    val noPropertiesMapper24 = noPropertiesMapper23
    /**
     * Takes ViewConfirmation and converts its three money amounts through CentsDollarConverter.
     * cartMapper below passes its amounts through unchanged.
     */
    val confirmationMapper: (Trackable) -> Map<String, Any?> = { confirmationProperties(it) }
    val cartMapper: (Trackable) -> Map<String, Any?> = { cartProperties(it) }
    val noPropertiesMapper25 = noPropertiesMapper24
    val noPropertiesMapper26 = noPropertiesMapper25
    val noPropertiesMapper27 = noPropertiesMapper26
    val noPropertiesMapper28 = noPropertiesMapper27
    val noPropertiesMapper29 = noPropertiesMapper28
    val noPropertiesMapper30 = noPropertiesMapper29
    /**
     * typeMapper takes SelectAncillary and typeEventMapper takes UnselectAncillary. Both write the
     * same "type" key, so only the event decides which action the value belongs to.
     */
    val typeMapper: (Trackable) -> Map<String, Any?> = { typeProperties(it) }
    val typeEventMapper: (Trackable) -> Map<String, Any?> = { typeEventProperties(it) }
    /**
     * Reads ClickedAncillary, not the ancillary select events above.
     */
    val operatorMapper: (Trackable) -> Map<String, Any?> = { operatorProperties(it) }
    val accountSignInCtaLocationMapper: (Trackable) -> Map<String, Any?> = { accountSignInCtaLocationProperties(it) }
    val accountSignupCtaLocationMapper: (Trackable) -> Map<String, Any?> = { accountSignupCtaLocationProperties(it) }
    val signinMethodMapper: (Trackable) -> Map<String, Any?> = { signinMethodProperties(it) }
    val signupMethodMapper: (Trackable) -> Map<String, Any?> = { signupMethodProperties(it) }
    val noPropertiesMapper31 = noPropertiesMapper30
    val noPropertiesMapper32 = noPropertiesMapper31
    val noPropertiesMapper33 = noPropertiesMapper32
    val accountTripStatusMapper: (Trackable) -> Map<String, Any?> = { accountTripStatusProperties(it) }
    val noPropertiesMapper34 = noPropertiesMapper33
    val noPropertiesMapper35 = noPropertiesMapper34
    val noPropertiesMapper36 = noPropertiesMapper35
    val noPropertiesMapper37 = noPropertiesMapper36
    val noPropertiesMapper38 = noPropertiesMapper37
    val noPropertiesMapper39 = noPropertiesMapper38
    val cancelTripMapper: (Trackable) -> Map<String, Any?> = { cancelTripProperties(it) }
    val noPropertiesMapper40 = noPropertiesMapper39
    val noPropertiesMapper41 = noPropertiesMapper40
    val noPropertiesMapper42 = noPropertiesMapper41
    val noPropertiesMapper43 = noPropertiesMapper42
    val noPropertiesMapper44 = noPropertiesMapper43
    val noPropertiesMapper45 = noPropertiesMapper44
    val noPropertiesMapper46 = noPropertiesMapper45
    val noPropertiesMapper47 = noPropertiesMapper46
    val noPropertiesMapper48 = noPropertiesMapper47
    val noPropertiesMapper49 = noPropertiesMapper48
    val emailToggleMapper: (Trackable) -> Map<String, Any?> = { emailToggleProperties(it) }
    val noPropertiesMapper50 = noPropertiesMapper49
    /**
     * Both operator mappers write operator_name: one from ViewBusTrackerButton, the other from
     * ClickBusTrackerButton.
     */
    val operatorEventMapper: (Trackable) -> Map<String, Any?> = { operatorEventProperties(it) }
    val operatorNameMapper: (Trackable) -> Map<String, Any?> = { operatorNameProperties(it) }
    val noPropertiesMapper51 = noPropertiesMapper50
    val noPropertiesMapper52 = noPropertiesMapper51
    val loyaltyLevelSelectedMapper: (Trackable) -> Map<String, Any?> = { loyaltyLevelSelectedProperties(it) }
    val loyaltyClickBookMapper: (Trackable) -> Map<String, Any?> = { loyaltyClickBookProperties(it) }
    val ctaButtonLocationMapper: (Trackable) -> Map<String, Any?> = { ctaButtonLocationProperties(it) }
    val noPropertiesMapper53 = noPropertiesMapper52
    val noPropertiesMapper54 = noPropertiesMapper53
    val noPropertiesMapper55 = noPropertiesMapper54
    val siteSectionMapper: (Trackable) -> Map<String, Any?> = { siteSectionProperties(it) }
    val siteErrorMapper: (Trackable) -> Map<String, Any?> = { siteErrorProperties(it) }
    val stopMapper: (Trackable) -> Map<String, Any?> = { stopProperties(it) }
    val helpLinkMapper: (Trackable) -> Map<String, Any?> = { helpLinkProperties(it) }
    /**
     * Invoking this mapper never returns a map; see unsupportedTrackableProperties.
     */
    val unsupportedTrackableMapper: (Trackable) -> Map<String, Any?> = { unsupportedTrackableProperties(it) }
    val chesterLinkMapper: (Trackable) -> Map<String, Any?> = { chesterLinkProperties(it) }
    val helpArticleMapper: (Trackable) -> Map<String, Any?> = { helpArticleProperties(it) }
    val linkLocationMapper: (Trackable) -> Map<String, Any?> = { linkLocationProperties(it) }
    /**
     * The four notification consent mappers here all emit notification_consent_location, each from
     * a different event class.
     */
    val notificationConsentViewMapper: (Trackable) -> Map<String, Any?> = { notificationConsentViewProperties(it) }
    val enableNotificationsClickMapper: (Trackable) -> Map<String, Any?> = { enableNotificationsClickProperties(it) }
    val dismissedConsentLocationMapper: (Trackable) -> Map<String, Any?> = { dismissedConsentLocationProperties(it) }
    val notificationConsentLocationMapper: (Trackable) -> Map<String, Any?> = { notificationConsentLocationProperties(it) }
    /**
     * notificationSourceMapper and notificationCampaignMapper build identical key sets, from
     * OpenNotification and ViewNotification respectively.
     */
    val notificationSourceMapper: (Trackable) -> Map<String, Any?> = { notificationSourceProperties(it) }
    val notificationCampaignMapper: (Trackable) -> Map<String, Any?> = { notificationCampaignProperties(it) }
    val noPropertiesMapper56 = noPropertiesMapper55
    val noPropertiesMapper57 = noPropertiesMapper56
    val cookieConsentMapper: (Trackable) -> Map<String, Any?> = { cookieConsentProperties(it) }
    val noPropertiesMapper58 = noPropertiesMapper57
    /**
     * valueMapper reads ClickVoiceSearchToggled; allowedMapper reads AllowMicrophonePermission and
     * shares the is_allowed key with allowLocationMapper.
     */
    val valueMapper: (Trackable) -> Map<String, Any?> = { valueProperties(it) }
    val allowedMapper: (Trackable) -> Map<String, Any?> = { allowedProperties(it) }
    /**
     * Produces between one and seven entries, because six of its fields are added only when
     * non-null.
     */
    val voiceSearchMapper: (Trackable) -> Map<String, Any?> = { voiceSearchProperties(it) }
    val resultCountMapper: (Trackable) -> Map<String, Any?> = { resultCountProperties(it) }
    val suggestionTypeMapper: (Trackable) -> Map<String, Any?> = { suggestionTypeProperties(it) }
    /**
     * Private, yet noPropertiesMapper60 is initialized from it. Removing or renaming it changes
     * the initializers of both aliases that follow.
     */
    private val noPropertiesMapper59 = noPropertiesMapper58
    val selectSuggestionTypeMapper: (Trackable) -> Map<String, Any?> = { selectSuggestionTypeProperties(it) }
    val noPropertiesMapper60 = noPropertiesMapper59
    val noPropertiesMapper61 = noPropertiesMapper60

    /**
     * Must be called before the first ClickSearchEvent reaches searchMapper. The formatter is
     * stored as given and reused for every later outbound and return date.
     */
    fun setDateFormatter(dateFormatter: LocalDateFormatter) {
        this.dateFormatter = dateFormatter
    }

    /**
     * Ignores its argument and returns Kotlin's shared read-only empty map, so one instance serves
     * every property-less event.
     */
    private fun emptyProperties(trackable: Trackable): Map<String, Any> = emptyMap()

    /**
     * Copies both consent flags as they are, giving exactly two entries for every
     * CookiesConsentSaved event.
     */
    private fun cookieConsentProperties(trackable: Trackable): Map<String, Any> {
        val cookieConsent = trackable as CookiesConsentSaved
        return mapOf(
            "cookie_consent_performance" to cookieConsent.performance,
            "cookie_consent_marketing" to cookieConsent.marketing,
        )
    }

    /**
     * Stores the string behind searchField rather than the field object itself.
     */
    private fun searchFieldProperties(trackable: Trackable): Map<String, Any> {
        val clickSearchField = trackable as ClickSearchField
        return mapOf("search_field" to clickSearchField.searchField.value)
    }

    /**
     * Records the ClickedAncillary type and location by their value strings. The location key is
     * spelled ctaLocation here, while ctaProperties and stopProperties write cta_location, so
     * these end up as two separate property names.
     */
    private fun operatorProperties(trackable: Trackable): Map<String, Any> {
        val clickCheckoutButton = trackable as ClickedAncillary
        return mapOf(
            "type" to clickCheckoutButton.type.value,
            "ctaLocation" to clickCheckoutButton.ctaLocation.value,
        )
    }

    /**
     * Builds a mutable map so the return date can be added afterwards. A one-way search gives 13
     * entries and a search with a return date gives 14. Any other field that is null stays as a
     * key with a null value. The outbound date goes through dateFormatter, so this throws if
     * setDateFormatter was never called.
     */
    private fun searchProperties(trackable: Trackable): Map<String, Any?> {
        val clickSearchEvent = trackable as ClickSearchEvent
        val map =
            mutableMapOf<String, Any?>(
                "search_trip_type" to clickSearchEvent.tripType.value,
                "search_origin_city" to clickSearchEvent.originCity,
                "search_destination_city" to clickSearchEvent.destinationCity,
                "search_origin_country" to clickSearchEvent.originCountry,
                "search_destination_country" to clickSearchEvent.destinationCountry,
                "search_origin_location_type" to clickSearchEvent.originLocationType,
                "search_destination_location_type" to clickSearchEvent.destinationLocationType,
                "search_route" to clickSearchEvent.route,
                "search_num_passengers" to clickSearchEvent.passengers,
                "search_outbound_date" to dateFormatter.formatDate(clickSearchEvent.outboundDate),
                "search_repeat" to clickSearchEvent.repeatSearch,
                "search_trigger_location" to clickSearchEvent.searchTriggerLocation.value,
                "days_before_departure" to clickSearchEvent.daysBeforeDeparture,
            )
        // A missing return date drops the key entirely instead of storing null. This check also
        // keeps a null from reaching formatDate.
        if (clickSearchEvent.returnDate != null) {
            map["search_return_date"] =
                dateFormatter.formatDate(clickSearchEvent.returnDate)
        }
        // Returned as a read-only Map, although the underlying instance is the mutable one built
        // above.
        return map
    }

    /**
     * Uses the same email_toggle key that signupMethodProperties writes for ConfirmSignUp.
     */
    private fun emailToggleProperties(trackable: Trackable): Map<String, Any> {
        val clickEmailToggle = trackable as ClickEmailToggle
        return mapOf("email_toggle" to clickEmailToggle.isEmailToggle)
    }

    /**
     * Writes link_location. helpLinkProperties reads a field of the same name but stores it under
     * help_link_location.
     */
    private fun linkLocationProperties(trackable: Trackable): Map<String, Any?> {
        val clickWhatsAppSupport = trackable as ClickWhatsAppSupport
        return mapOf("link_location" to clickWhatsAppSupport.linkLocation.value)
    }

    private fun helpLinkProperties(trackable: Trackable): Map<String, Any?> {
        val clickHelpPage = trackable as ClickHelpPage
        return mapOf("help_link_location" to clickHelpPage.linkLocation.value)
    }

    /**
     * For ClickShare, both type and location are reduced to their value strings.
     */
    private fun ctaProperties(trackable: Trackable): Map<String, Any?> {
        val clickShare = trackable as ClickShare
        return mapOf(
            "type" to clickShare.type.value,
            "cta_location" to clickShare.ctaLocation.value,
        )
    }

    /**
     * One entry: the sign-in method's value string.
     */
    private fun signinMethodProperties(trackable: Trackable): Map<String, Any?> {
        val confirmSignIn = trackable as ConfirmSignIn
        return mapOf("account_signin_method" to confirmSignIn.method.value)
    }

    /**
     * Adds email_toggle alongside the sign-up method, so sign-up and toggle events can be read
     * through the same property.
     */
    private fun signupMethodProperties(trackable: Trackable): Map<String, Any?> {
        val confirmSignUp = trackable as ConfirmSignUp
        return mapOf(
            "account_signup_method" to confirmSignUp.method.value,
            "email_toggle" to confirmSignUp.emailToggle,
        )
    }

    /**
     * Three entries. locationType is stored as is, while role and source go through .value. The
     * source is written under search_location_section.
     */
    private fun autocompleteProperties(trackable: Trackable): Map<String, Any?> {
        val selectLocation = trackable as SelectLocation
        return mapOf(
            "search_autocomplete_location_role" to selectLocation.searchAutocompleteLocationRole.value,
            "search_location_type" to selectLocation.locationType,
            "search_location_section" to selectLocation.locationSource.value,
        )
    }

    /**
     * RemovePassenger and AddPassenger (below) both write is_saved_passenger, so only the event
     * itself says whether the passenger was added or removed.
     */
    private fun autocompleteSavedPassengerProperties(trackable: Trackable): Map<String, Any?> {
        val autocompleteSavedPassenger = trackable as RemovePassenger
        return mapOf("is_saved_passenger" to autocompleteSavedPassenger.isSavedPassenger)
    }

    private fun savedPassengerProperties(trackable: Trackable): Map<String, Any?> {
        val searchSavedPassenger = trackable as AddPassenger
        return mapOf("is_saved_passenger" to searchSavedPassenger.isSavedPassenger)
    }

    /**
     * Records the trip card's status as its value string.
     */
    private fun accountTripStatusProperties(trackable: Trackable): Map<String, Any?> {
        val clickTripCard = trackable as ClickTripCard
        return mapOf("account_trip_status" to clickTripCard.tripStatus.value)
    }

    /**
     * Stores loyaltyTier unchanged under visited_loyalty_tier.
     */
    private fun loyaltyLevelSelectedProperties(trackable: Trackable): Map<String, Any> {
        val loyaltyLevelSelectedEvent = trackable as LoyaltyLevelSelectedEvent
        return mapOf("visited_loyalty_tier" to loyaltyLevelSelectedEvent.loyaltyTier)
    }

    /**
     * Two entries: the current tier and hasRedeemsAvailable, the latter under
     * current_redeem_right.
     */
    private fun loyaltyClickBookProperties(trackable: Trackable): Map<String, Any?> {
        val loyaltyClickBookTrip = trackable as LoyaltyClickBookTrip
        return mapOf(
            "current_loyalty_tier" to loyaltyClickBookTrip.currentLoyaltyTier,
            "current_redeem_right" to loyaltyClickBookTrip.hasRedeemsAvailable,
        )
    }

    /**
     * The key is the generic "value", holding whatever the toggle event carries.
     */
    private fun valueProperties(trackable: Trackable): Map<String, Any?> {
        val valueChanged = trackable as ClickVoiceSearchToggled
        return mapOf("value" to valueChanged.value)
    }

    /**
     * A single entry holding paymentProvider exactly as ConfirmCheckout provides it.
     */
    private fun checkoutPaymentTypeProperties(trackable: Trackable): Map<String, Any> {
        val checkout = trackable as ConfirmCheckout
        return mapOf("checkout_payment_type" to checkout.paymentProvider)
    }

    /**
     * Always eight entries. A null billingCountry becomes an empty string, so the key is present
     * on every confirmation. revenue, revenueCad and gmvCad pass through centsToDollars;
     * ticketCount, operator, currency and purchaseId do not.
     */
    private fun confirmationProperties(trackable: Trackable): Map<String, Any?> {
        val viewConfirmation = trackable as ViewConfirmation
        return mapOf(
            "purchase_id" to viewConfirmation.purchaseId,
            "billing_country" to (viewConfirmation.billingCountry ?: ""),
            "operator" to viewConfirmation.operator,
            "ticket_count" to viewConfirmation.ticketCount,
            "revenue" to CentsDollarConverter.centsToDollars(viewConfirmation.revenue),
            "currency" to viewConfirmation.currency,
            "revenue_cad" to CentsDollarConverter.centsToDollars(viewConfirmation.revenueCad),
            "gmv_cad" to CentsDollarConverter.centsToDollars(viewConfirmation.gmvCad),
        )
    }

    /**
     * Records which sort was applied, as its value string.
     */
    private fun resultsSortProperties(trackable: Trackable): Map<String, Any?> {
        val sortedResults = trackable as SortedResults
        return mapOf("results_sort_type" to sortedResults.resultsSortType.value)
    }

    /**
     * Starts with four fixed entries and adds the optional class and fare only when present. With
     * className set and fareName null, the map has five entries.
     */
    private fun selectedDepartureProperties(trackable: Trackable): Map<String, Any?> {
        val selectDeparture = trackable as SelectDeparture
        val map =
            mutableMapOf<String, Any?>(
                "selected_departure_cta_location" to selectDeparture.location.value,
                "selected_departure_booking_type" to selectDeparture.bookingType.value,
                "selected_departure_leg" to selectDeparture.leg.value,
                "operator" to selectDeparture.operatorName,
            )
        // also runs only on a non-null value, so a missing class leaves no selection_class key
        // rather than a null one.
        selectDeparture.className?.also {
            map["selection_class"] = it
        }
        selectDeparture.fareName?.also {
            map["selection_fare_name"] = it
        }
        return map
    }

    /**
     * Sign-up and sign-in (below) CTA locations use separate keys, although both read a location
     * field.
     */
    private fun accountSignupCtaLocationProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("sign_up_cta_location" to (trackable as ClickSignUp).location.value)
    }

    private fun accountSignInCtaLocationProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("sign_in_cta_location" to (trackable as ClickSignIn).location.value)
    }

    /**
     * Shares the is_allowed key with allowLocationProperties, which serves AllowLocationUse.
     */
    private fun allowedProperties(trackable: Trackable): Map<String, Any?> {
        val allowedEvent = trackable as AllowMicrophonePermission
        return mapOf("is_allowed" to allowedEvent.allowed)
    }

    /**
     * Pairs the allow flag with where the prompt was shown, under the generic location key.
     */
    private fun allowLocationProperties(trackable: Trackable): Map<String, Any> {
        val allowLocationUse = trackable as AllowLocationUse
        return mapOf(
            "is_allowed" to allowLocationUse.isAllowed,
            "location" to allowLocationUse.location.value,
        )
    }

    /**
     * DismissLocationConsent and ClickFilterButton (below) also write the plain location key, so
     * the same property name covers different screens.
     */
    private fun dismissLocationProperties(trackable: Trackable): Map<String, Any> {
        return mapOf("location" to (trackable as DismissLocationConsent).location.value)
    }

    private fun resultsLocationProperties(trackable: Trackable): Map<String, Any> {
        return mapOf("location" to (trackable as ClickFilterButton).location.value)
    }

    /**
     * One entry naming where the suggestion was shown.
     */
    private fun suggestionLocationProperties(trackable: Trackable): Map<String, Any?> {
        val viewSuggestion = trackable as ViewSuggestion
        return mapOf("suggestion_location" to viewSuggestion.suggestionLocation.value)
    }

    /**
     * ClickVoiceSearchSuggestion and VoiceSearchFunctionCheckout (below) both write
     * suggestion_type.
     */
    private fun suggestionTypeProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("suggestion_type" to (trackable as ClickVoiceSearchSuggestion).suggestionType.value)
    }

    private fun selectSuggestionTypeProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("suggestion_type" to (trackable as VoiceSearchFunctionCheckout).suggestionType.value)
    }

    /**
     * Uses the same search_autocomplete_location_role key as autocompleteProperties.
     */
    private fun viewAutocompleteRoleProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("search_autocomplete_location_role" to (trackable as ViewAutocomplete).searchAutocompleteLocationRole.value)
    }

    /**
     * This and the next three functions differ only in the event class they cast to; the key and
     * the .value lookup are identical.
     */
    private fun notificationConsentLocationProperties(trackable: Trackable): Map<String, Any> {
        return mapOf("notification_consent_location" to (trackable as EnableNotifications).notificationConsentLocation.value)
    }

    private fun enableNotificationsClickProperties(trackable: Trackable): Map<String, Any> {
        return mapOf("notification_consent_location" to (trackable as ClickEnableNotifications).notificationConsentLocation.value)
    }

    private fun notificationConsentViewProperties(trackable: Trackable): Map<String, Any> {
        return mapOf("notification_consent_location" to (trackable as ViewNotificationConsent).notificationConsentLocation.value)
    }

    private fun dismissedConsentLocationProperties(trackable: Trackable): Map<String, Any> {
        return mapOf("notification_consent_location" to (trackable as DismissedNotificationConsent).notificationConsentLocation.value)
    }

    /**
     * Copies operatorName unchanged, with no .value lookup, unlike most location fields in this
     * object.
     */
    private fun operatorNameProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("operator_name" to (trackable as ClickBusTrackerButton).operatorName)
    }

    private fun operatorEventProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("operator_name" to (trackable as ViewBusTrackerButton).operatorName)
    }

    /**
     * Five entries. count is stored under results_direct_count, and the suppliers value is passed
     * on unchanged.
     */
    private fun resultsLoadedProperties(trackable: Trackable): Map<String, Any> {
        val viewLoadedResults = trackable as ViewLoadedResults
        return mapOf(
            "results_direct_count" to viewLoadedResults.count,
            "results_supplier_list" to viewLoadedResults.suppliers,
            "results_with_class_options_count" to viewLoadedResults.resultsWithClassOptions,
            "results_with_fare_options_count" to viewLoadedResults.resultsWithFareOptions,
            "is_showing_fallback_results" to viewLoadedResults.isShowingFallbackResults,
        )
    }

    /**
     * Four entries describing the failed form. errorFieldList is passed as is, and errorCount is
     * stored separately rather than derived here.
     */
    private fun siteSectionProperties(trackable: Trackable): Map<String, Any?> {
        val failForm = trackable as FailForm
        return mapOf(
            "site_section" to failForm.siteSection.value,
            "form_name" to failForm.formName.value,
            "error_field_list" to failForm.errorFieldList,
            "error_count" to failForm.errorCount,
        )
    }

    /**
     * Shares site_section with siteSectionProperties, so form failures and request failures can be
     * grouped by section.
     */
    private fun siteErrorProperties(trackable: Trackable): Map<String, Any> {
        val failRequest = trackable as FailRequest
        return mapOf(
            "site_section" to failRequest.siteSection.value,
            "error_throw" to failRequest.errorThrow,
        )
    }

    /**
     * Stores the tab's difference value unchanged under results_selected_date_tab_difference.
     */
    private fun resultsDateTabProperties(trackable: Trackable): Map<String, Any> {
        val resultsDateTab = trackable as SelectDateTab
        return mapOf("results_selected_date_tab_difference" to resultsDateTab.difference)
    }

    /**
     * One entry: the results direction as its value string.
     */
    private fun directionProperties(trackable: Trackable): Map<String, Any?> {
        val viewResults = trackable as ViewResults
        return mapOf("results_direction" to viewResults.direction.value)
    }

    /**
     * Five cart amounts, copied without the centsToDollars conversion that confirmationProperties
     * applies.
     */
    private fun cartProperties(trackable: Trackable): Map<String, Any> {
        val cartTotals = trackable as SelectedDeparturePriceChanged
        return mapOf(
            "cart_subtotal" to cartTotals.subtotal,
            "cart_fees" to cartTotals.fees,
            "cart_taxes" to cartTotals.taxes,
            "cart_total_minus_taxes" to cartTotals.totalMinusTaxes,
            "cart_total" to cartTotals.total,
        )
    }

    /**
     * Four checkout flags, copied straight from ViewLoadedCart.
     */
    private fun cartCheckoutProperties(trackable: Trackable): Map<String, Any> {
        val viewLoadedCart = trackable as ViewLoadedCart
        return mapOf(
            "checkout_has_seat_selection" to viewLoadedCart.hasSeatSelection,
            "checkout_has_redeemable_credits" to viewLoadedCart.hasRedeemableCredits,
            "has_picked_saved_passengers" to viewLoadedCart.hasPickedSavedPassengers,
            "checkout_has_installments" to viewLoadedCart.hasInstallments,
        )
    }

    /**
     * One flag saying whether a new passenger was saved during checkout.
     */
    private fun checkoutSavedPassengerProperties(trackable: Trackable): Map<String, Any> {
        val checkoutSavedPassenger = trackable as SubmitPassengerInformation
        return mapOf("checkout_has_saved_new_passenger" to checkoutSavedPassenger.hasSavedNewPassenger)
    }

    /**
     * Two fixed entries, plus an installment count only when one exists. A payment with
     * numberOfInstallments set gives three entries; without it, two.
     */
    private fun checkoutProperties(trackable: Trackable): Map<String, Any?> {
        val checkoutResult = trackable as SubmitCheckoutForm
        val map =
            mutableMapOf<String, Any?>(
                "checkout_has_redeemed_points" to checkoutResult.hasRedeemedPoints,
                "checkout_payment_provider" to checkoutResult.paymentProvider,
            )
        // The count passes through toInt before storing, and a null count leaves the key absent.
        checkoutResult.numberOfInstallments?.also {
            map["checkout_number_of_installments"] = it.toInt()
        }
        return map
    }

    /**
     * Produces the same two keys as notificationSourceProperties, but from ViewNotification.
     */
    private fun notificationCampaignProperties(trackable: Trackable): Map<String, Any> {
        val viewNotification = trackable as ViewNotification
        return mapOf(
            "notification_source" to viewNotification.source.value,
            "notification_campaign" to viewNotification.campaign,
        )
    }

    private fun notificationSourceProperties(trackable: Trackable): Map<String, Any> {
        val openNotification = trackable as OpenNotification
        return mapOf(
            "notification_source" to openNotification.source.value,
            "notification_campaign" to openNotification.campaign,
        )
    }

    /**
     * One flag, stored under currency_is_different.
     */
    private fun currencyProperties(trackable: Trackable): Map<String, Any> {
        val currencySelectionEvent = trackable as CurrencySelectionEvent
        return mapOf("currency_is_different" to currencySelectionEvent.isDifferent)
    }

    /**
     * ClickCurrencyPicker and ClickSavedPassengers (below) both write button_location, reading
     * pickerLocation and location respectively.
     */
    private fun buttonLocationProperties(props: Trackable): Map<String, Any> {
        return mapOf("button_location" to (props as ClickCurrencyPicker).pickerLocation.value)
    }

    private fun ctaButtonLocationProperties(props: Trackable): Map<String, Any> {
        return mapOf("button_location" to (props as ClickSavedPassengers).location.value)
    }

    /**
     * Three entries. filterType goes through .value, while filterValue and isEnabled are stored as
     * they are.
     */
    private fun filterProperties(trackable: Trackable): Map<String, Any?> {
        val toggleFilters = trackable as ToggleFilters
        return mapOf(
            "filter_type" to toggleFilters.filterType.value,
            "filter_value" to toggleFilters.filterValue,
            "is_enabled" to toggleFilters.isEnabled,
        )
    }

    /**
     * Copies the summary's count under result_count.
     */
    private fun resultCountProperties(props: Trackable): Map<String, Any> {
        val resultCount = props as ViewVoiceSearchSummary
        return mapOf("result_count" to resultCount.count)
    }

    /**
     * One entry naming where the link was clicked.
     */
    private fun chesterLinkProperties(trackable: Trackable): Map<String, Any?> {
        val clickChesterPage = trackable as ClickChesterPage
        return mapOf("chester_link_location" to clickChesterPage.linkLocation.value)
    }

    /**
     * Six entries, every one copied unchanged from ExternalRedirect with no .value lookups.
     */
    private fun interstitialProperties(trackable: Trackable): Map<String, Any?> {
        val externalRedirect = trackable as ExternalRedirect
        return mapOf(
            "interstitial_searched_route" to externalRedirect.searchedRoute,
            "interstitial_departure_operator" to externalRedirect.departureOperator,
            "interstitial_departure_source" to externalRedirect.departureSource,
            "interstitial_trip_type" to externalRedirect.tripType,
            "interstitial_redirect_type" to externalRedirect.redirectType,
            "interstitial_vehicle_type" to externalRedirect.vehicleType,
        )
    }

    /**
     * triggers_search is always present. Each of the six optional fields is added only when
     * non-null, so an event with none of them set yields a one-entry map.
     */
    private fun voiceSearchProperties(props: Trackable): Map<String, Any?> {
        val voiceSearch = props as VoiceSearchFunctionSearch
        val map = mutableMapOf<String, Any?>("triggers_search" to voiceSearch.triggersSearch)
        voiceSearch.originCity?.also {
            map["voice_search_origin_city"] = it
        }
        voiceSearch.originCountry?.also {
            map["voice_search_origin_country"] = it
        }
        voiceSearch.destinationCity?.also {
            map["voice_search_destination_city"] = it
        }
        voiceSearch.destinationCountry?.also {
            map["voice_search_destination_country"] = it
        }
        // daysInAdvance and passengers both pass through toInt before storing. The passengers key
        // carries no voice_search_ prefix.
        voiceSearch.daysInAdvance?.also {
            map["voice_search_days_in_advance"] = it.toInt()
        }
        voiceSearch.passengers?.also {
            map["passengers"] = it.toInt()
        }
        return map
    }

    /**
     * One entry holding the article's value string.
     */
    private fun helpArticleProperties(trackable: Trackable): Map<String, Any> {
        return mapOf("help_article" to (trackable as ClickHelpArticle).article.value)
    }

    /**
     * The ancillary type is stored as is, without a .value lookup.
     */
    private fun typeProperties(trackable: Trackable): Map<String, Any> {
        val typedEvent = trackable as SelectAncillary
        return mapOf("type" to typedEvent.type)
    }

    private fun typeEventProperties(trackable: Trackable): Map<String, Any?> {
        return mapOf("type" to (trackable as UnselectAncillary).type)
    }

    /**
     * Two entries: the CTA location and the stop location, both as value strings.
     */
    private fun stopProperties(trackable: Trackable): Map<String, Any?> {
        val clickMap = trackable as ClickMap
        return mapOf(
            "cta_location" to clickMap.ctaLocation.value,
            "stop_location" to clickMap.stopLocation.value,
        )
    }

    /**
     * Records the cancelled trip's state as its value string.
     */
    private fun cancelTripProperties(trackable: Trackable): Map<String, Any?> {
        val viewTripCancelled = trackable as ViewTripCancelled
        return mapOf("cancel_trip_state" to viewTripCancelled.tripState.value)
    }

    // Always ends in a NullPointerException.
    private fun unsupportedTrackableProperties(trackable: Trackable): Map<String, Any?> {
        // The cast runs before the throw, so a trackable that is not a ClickTerms raises
        // ClassCastException instead.
        trackable as ClickTerms
        throw NullPointerException()
    }
}
