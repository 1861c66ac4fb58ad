/*
 * Assigns fixed snake_case analytics names to event classes from many feature packages, through
 * one read-only map keyed by KClass. Many imports are aliased, so a key written here as
 * ClickCancelTrip is really the class OnboardingEventFour. Before renaming or moving an event
 * class, look up its alias in the imports. The comments inside the map only group entries by
 * screen and have no effect on lookup.
 */
package app.tracking3

import app.analytics.events.OnboardingEventTwo as ClickAccountVerificationDeeplink
import app.analytics.events.ClickBusTrackerButton
import app.analytics.events.OnboardingEventFour as ClickCancelTrip
import app.analytics.events.OnboardingEventBase as ClickConfirmCancelTrip
import app.analytics.events.ClickContinueWithEmail
import app.analytics.events.ClickCtaOnboarding
import app.analytics.events.ClickEmailToggle
import app.analytics.events.OnboardingEventBaseI as ClickPastTrips
import app.analytics.events.OnboardingEventJ as ClickResendEmail
import app.analytics.events.OnboardingEventK as ClickResetPassword
import app.analytics.events.ClickSignIn
import app.analytics.events.OnboardingEventM as ClickSignOff
import app.analytics.events.ClickSignUp
import app.analytics.events.ClickTripCard
import app.analytics.events.OnboardingEventOne as ClickUserDetails
import app.analytics.events.OnboardingEventP as ClickViewTickets
import app.analytics.events.OnboardingEventQ as CloseAuthentication
import app.analytics.events.ConfirmSignIn
import app.analytics.events.ConfirmSignUp
import app.analytics.events.OnboardingEventV as ViewAuthentication
import app.analytics.events.ViewBusTrackerButton
import app.analytics.events.OnboardingEventX as ViewCancelTrip
import app.analytics.events.OnboardingEventY as ViewMyTrips
import app.analytics.events.OnboardingEventBaseZ as ViewPastTrips
import app.analytics.events.OnboardingEventA as ViewTicket
import app.analytics.events.ViewTripCancelled
import app.analytics.events.OnboardingEventC as ViewTripDetails
import app.analytics.events.OnboardingEventD as ViewVerificationEmailSent

import app.analytics.events2.AnalyticsEvent
import app.analytics.events2.ClickAnttBanner
import app.analytics.events2.ClickCurrencyPicker
import app.analytics.events2.ClickDepartureCard
import app.analytics.events2.ClickFilterButton
import app.analytics.events2.ClickRefresh
import app.analytics.events2.ClickedSortButton
import app.analytics.events2.CurrencySelectionEvent
import app.analytics.events2.ExpandRatingsReviews
import app.analytics.events2.ExternalRedirect
import app.analytics.events2.SelectDeparture
import app.analytics.events2.SelectDateTab
import app.analytics.events2.SortedResults
import app.analytics.events2.ToggleFilters
import app.analytics.events2.ViewClassFilterBanner
import app.analytics.events2.ViewClassesFaresOptions
import app.analytics.events2.ViewRatingsReviews
import app.analytics.events2.ViewResults

import app.analytics.ClickChesterPage
import app.analytics.ClickHelpArticle
import app.analytics.ClickHelpPage
import app.analytics.ClickMap
import app.analytics.ClickShare
import app.analytics.ClickTerms
import app.analytics.ClickWhatsAppSupport
import app.analytics.FailForm
import app.analytics.FailRequest

import app.cookies.CookiesConsentSaved
import app.cookies.ViewCookiesConsent
import app.cookies.ViewCookiesSettings

import app.checkout.events.AutoFillEvent
import app.analytics.checkout.BeginCheckout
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

import app.loyalty2.LoyaltyClickBookTrip
import app.loyalty2.LoyaltyEmptyMarker
import app.loyalty2.LoyaltyLevelSelectedEvent

import app.notification.ClickEnableNotifications
import app.notification.EnableNotifications
import app.notification.OpenNotification
import app.notification.ViewNotification
import app.notification.ViewNotificationConsent

import app.passengers.AddedPassengerProfile
import com.raldevio.android.app.features.settings.ClickSavedPassengers
import app.passengers.RemovedPassengerProfile
import app.passengers.UpdatedPassengerProfile

import app.profile.ViewProfile

import app.search.tracking.AddPassenger
import app.search.tracking.ClickCurrentLocation
import app.search.tracking.ClickSearchEvent
import app.search.tracking.ClickSearchField
import app.search.tracking.DismissLocationConsent
import app.search.tracking.RemovePassenger
import app.search.tracking.ResetSelectedPassengers
import app.search.tracking.SelectDate
import app.search.tracking.SelectLocation
import app.search.tracking.ViewAllowLocation
import app.search.tracking.ViewAutocomplete
import app.search.tracking.ViewMobilityAid
import app.search.tracking.ViewPassengerSelector
import app.search.tracking.ViewSelectDate
import app.search.tracking.ViewSuggestion

import voicesearch.AllowMicrophonePermission
import app.search.voice.ClickVoiceSearchSuggestion
import voicesearch.ClickVoiceSearchToggled
import voicesearch.SubmitVoiceSearchFeedback
import voicesearch.ViewVoiceSearch
import voicesearch.ViewVoiceSearchFeedback
import app.search.voice.ViewVoiceSearchSummary
import app.search.voice.VoiceSearchFunctionCheckout
import app.search.voice.VoiceSearchFunctionSearch

import com.raldevio.android.tracking.trackables.account.ViewOnboarding
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation
import com.raldevio.android.tracking.trackables.checkout.ViewLoadedCart
import com.raldevio.android.tracking.trackables.notifications.DismissedNotificationConsent
import com.raldevio.android.tracking.trackables.results.ViewLoadedResults
import com.raldevio.android.tracking.trackables.search.AllowLocationUse
import com.raldevio.android.tracking.trackables.search.ViewHome

import kotlin.reflect.KClass

/**
 * A lookup by KClass matches only the exact class. An event subclass has its own KClass and gets
 * no name from its parent's entry unless it is listed itself. A class with no entry gets null from
 * get. mapOf keeps insertion order. If the same class is listed twice, the later pair silently
 * replaces the earlier one, and nothing reports the duplicate.
 */
object AnalyticsEventNames {
    /**
     * A Map of event types to their tracked event names.
     */
    val eventNames: Map<KClass<*>, String> = mapOf(
        // Search
        ViewHome::class to "view_home",
        ClickSearchField::class to "click_search_field",
        ViewAutocomplete::class to "view_autocomplete",
        ViewAllowLocation::class to "view_allow_location",
        AllowLocationUse::class to "allow_location_use",
        ClickCurrentLocation::class to "click_current_location",
        SelectLocation::class to "select_location",
        ViewSelectDate::class to "view_select_date",
        SelectDate::class to "select_date",
        ViewPassengerSelector::class to "view_passenger_selector",
        AddPassenger::class to "add_passenger",
        ClickSearchEvent::class to "click_search",
        // Passenger
        RemovePassenger::class to "remove_passenger",
        ViewMobilityAid::class to "view_mobility_aid",
        ResetSelectedPassengers::class to "reset_selected_passengers",
        DismissLocationConsent::class to "dismiss_location_consent",
        ViewSuggestion::class to "view_suggestion",
        ViewVoiceSearch::class to "view_voice_search",
        ClickVoiceSearchToggled::class to "click_voice_search_toggled",
        AllowMicrophonePermission::class to "allow_microphone_permission",
        VoiceSearchFunctionSearch::class to "voice_search_function_search",
        ViewVoiceSearchSummary::class to "view_voice_search_summary",
        ClickVoiceSearchSuggestion::class to "click_voice_search_suggestion",
        VoiceSearchFunctionCheckout::class to "voice_search_function_checkout",
        ViewVoiceSearchFeedback::class to "view_voice_search_feedback",
        SubmitVoiceSearchFeedback::class to "submit_voice_search_feedback",
        // search results
        ViewResults::class to "view_results",
        ViewLoadedResults::class to "view_loaded_results",
        SelectDeparture::class to "select_departure",
        ClickRefresh::class to "click_refresh",
        ClickCurrencyPicker::class to "click_currency_picker",
        CurrencySelectionEvent::class to "select_currency",
        ClickDepartureCard::class to "click_departure_card",
        ClickedSortButton::class to "clicked_sort_button",
        SortedResults::class to "sorted_results",
        SelectDateTab::class to "select_date_tab",
        ClickFilterButton::class to "click_filter_button",
        AnalyticsEvent::class to "click_reset_filters_button",
        ToggleFilters::class to "toggle_filters",
        ClickShare::class to "click_share",
        ViewClassesFaresOptions::class to "view_classes_fares_options",
        ExternalRedirect::class to "external_redirect",
        ViewRatingsReviews::class to "view_ratings_reviews",
        ExpandRatingsReviews::class to "expand_ratings_reviews",
        ViewClassFilterBanner::class to "view_class_filter_banner",
        ClickAnttBanner::class to "click_antt_banner",
        // checkout
        BeginCheckout::class to "view_checkout",
        ViewLoadedCart::class to "view_loaded_cart",
        ClickPassengerInformation::class to "click_passenger_information",
        ViewPassengerInformation::class to "view_passenger_information",
        SubmitPassengerInformation::class to "submit_passenger_information",
        ClickSeatSelection::class to "click_seat_selection",
        ViewSeatSelection::class to "view_seat_selection",
        ConfirmSeatSelection::class to "confirm_seat_selection",
        SubmitCheckoutForm::class to "submit_checkout_form",
        ConfirmCheckout::class to "confirm_checkout",
        ViewProcessingPayment::class to "view_processing_payment",
        ViewConfirmation::class to "view_confirmation",
        SelectedDeparturePriceChanged::class to "selected_departure_price_changed",
        SubmitDiscountCode::class to "submit_discount_code",
        CheckoutBillingCountryChanged::class to "checkout_billing_country_changed",
        ClickedRedeemCredits::class to "clicked_redeem_credits",
        ClickedUnredeemCredits::class to "clicked_unredeem_credits",
        AutoFillEvent::class to "click_autofill_passenger_info",
        SelectedSavedTraveller::class to "selected_saved_traveller",
        SelectAncillary::class to "select_ancillary",
        UnselectAncillary::class to "unselect_ancillary",
        ClickedAncillary::class to "clicked_ancillary",
        // onboarding page
        ClickSignIn::class to "click_sign_in",
        ClickSignUp::class to "click_sign_up",
        ConfirmSignIn::class to "confirm_sign_in",
        ConfirmSignUp::class to "confirm_sign_up",
        // user page
        ClickResetPassword::class to "click_reset_password",
        ClickSignOff::class to "click_sign_off",
        ViewMyTrips::class to "view_my_trips",
        ClickTripCard::class to "click_trip_card",
        ViewTripDetails::class to "view_trip_details",
        ClickViewTickets::class to "click_view_tickets",
        ViewTicket::class to "view_ticket",
        ClickCancelTrip::class to "click_cancel_trip",
        ViewCancelTrip::class to "view_cancel_trip",
        ClickConfirmCancelTrip::class to "click_confirm_cancel_trip",
        ViewTripCancelled::class to "view_trip_cancelled",
        ClickPastTrips::class to "click_past_trips",
        ViewPastTrips::class to "view_past_trips",
        ViewAuthentication::class to "view_authentication",
        CloseAuthentication::class to "close_authentication",
        ClickContinueWithEmail::class to "click_continue_with_email",
        ClickResendEmail::class to "click_resend_email",
        ViewVerificationEmailSent::class to "view_verification_email_sent",
        ClickAccountVerificationDeeplink::class to "click_account_verification_deeplink",
        ClickUserDetails::class to "click_user_details",
        ClickEmailToggle::class to "click_email_toggle",
        ViewProfile::class to "view_profile",
        ViewBusTrackerButton::class to "view_bus_tracker_button",
        ClickBusTrackerButton::class to "click_bus_tracker_button",
        ClickCtaOnboarding::class to "click_cta_onboarding",
        ViewOnboarding::class to "view_onboarding",
        // loyalty
        LoyaltyEmptyMarker::class to "view_loyalty_page",
        LoyaltyLevelSelectedEvent::class to "navigate_loyalty_status",
        LoyaltyClickBookTrip::class to "loyalty_click_book_trip",
        // saved passengers
        ClickSavedPassengers::class to "click_saved_passengers",
        AddedPassengerProfile::class to "added_passenger_profile",
        UpdatedPassengerProfile::class to "updated_passenger_profile",
        RemovedPassengerProfile::class to "removed_passenger_profile",
        // common
        FailForm::class to "fail_form",
        FailRequest::class to "fail_request",
        ClickMap::class to "click_map",
        ClickHelpPage::class to "click_help_page",
        ClickTerms::class to "click_terms",
        ClickChesterPage::class to "click_chester_page",
        ClickHelpArticle::class to "click_help_article",
        ClickWhatsAppSupport::class to "click_whatsapp_support",

        // Notification events
        ViewNotificationConsent::class to "view_notification_consent",
        ClickEnableNotifications::class to "click_enable_notifications",
        DismissedNotificationConsent::class to "dismissed_notification_consent",
        // Common system notification events
        EnableNotifications::class to "enable_notifications",
        ViewNotification::class to "view_notification",
        OpenNotification::class to "open_notification",

        // Cookies events
        ViewCookiesConsent::class to "view_cookies_consent",
        ViewCookiesSettings::class to "view_cookies_settings",
        CookiesConsentSaved::class to "cookies_consent_saved",
    )
}
