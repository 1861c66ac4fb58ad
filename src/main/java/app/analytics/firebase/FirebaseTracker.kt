/*
 * Forwards app tracking events to Firebase Analytics and applies consent changes to it. track
 * first looks up the trackable's exact runtime class in trackableMappers. When that class's mapper
 * returns a bundle, it logs one Firebase event under the paired name and stops. Otherwise control
 * falls through to a when block that turns login, logout, deep-link and referrer trackables into
 * Firebase user ID and user property updates. onConsentChanged turns four boolean consent flags
 * into a single Firebase consent map.
 */
package app.analytics.firebase

import android.os.Bundle
import app.analytics.NavigatedToAppFromDeepLink
import app.analytics.ReferrerTrackable
import app.analytics.checkout.BeginCheckout
import app.analytics.events.UserLoggedIn
import app.analytics.events.OnboardingEventU as UserLoggedOut
import app.analytics.events2.SelectDeparture
import app.analytics.events2.ViewResults
import app.consent.TrackingConsentData
import app.logging.Logger
import app.tracking2.Trackable
import app.tracking2.Tracker
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.reflect.KClass

internal class FirebaseTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val logger: Logger
) : Tracker {

    companion object {
        private const val TAG = "FirebaseTracker"

        private const val UTM_SOURCE_USER_PROPERTY = "utm_source"
        private const val UTM_CAMPAIGN_USER_PROPERTY = "utm_campaign"
        private const val UTM_MEDIUM_USER_PROPERTY = "utm_medium"
        private const val UTM_CONTENT_USER_PROPERTY = "utm_content"
        private const val UTM_TERM_USER_PROPERTY = "utm_term"
        private const val REFERRER_USER_PROPERTY = "referrer"
    }

    // event name and bundle mapper for each tracked class
    private val trackableMappers: Map<KClass<out Trackable>, Pair<String, (Trackable) -> Bundle?>> = mapOf(
        ViewResults::class to (TrackableBundles.VIEW_SEARCH_RESULTS_EVENT_NAME to TrackableBundles.viewSearchResultsMapper),
        BeginCheckout::class to (TrackableBundles.BEGIN_CHECKOUT_EVENT_NAME to TrackableBundles.beginCheckoutMapper),
        ViewConfirmation::class to (TrackableBundles.PURCHASE_EVENT_NAME to TrackableBundles.purchaseMapper),
        SelectDeparture::class to (TrackableBundles.REFERRAL_EVENT_NAME to TrackableBundles.referralMapper),
    )

    /**
     * Copies the five UTM fields of the deep-link trackable into Firebase user properties, one
     * setUserProperty call per field, under the utm_* names from the companion.
     */
    private fun setUtmUserProperties(utmTracking: NavigatedToAppFromDeepLink) {
        logger.debug(TAG, "Setting user properties for utm parameters $utmTracking")
        firebaseAnalytics.run {
            setUserProperty(UTM_SOURCE_USER_PROPERTY, utmTracking.utmSource)
            setUserProperty(UTM_CAMPAIGN_USER_PROPERTY, utmTracking.utmCampaign)
            setUserProperty(UTM_MEDIUM_USER_PROPERTY, utmTracking.utmMedium)
            setUserProperty(UTM_CONTENT_USER_PROPERTY, utmTracking.utmContent)
            setUserProperty(UTM_TERM_USER_PROPERTY, utmTracking.utmTerm)
        }
    }

    private fun setReferrer(referrer: String?) {
        firebaseAnalytics.setUserProperty(REFERRER_USER_PROPERTY, referrer)
    }

    /**
     * A null ID clears the Firebase user ID, which is how the logout branch resets it.
     */
    private fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun onConsentChanged(consentData: TrackingConsentData) {
        // Builds one consent map from all four flags and applies it in a single setConsent call,
        // so every consent type is updated together.
        firebaseAnalytics.setConsent(ConsentBuilder().apply {
            consentData.isAnalyticsStorageEnabled.let {
                analyticsStorage = it.toConsentStatus()
            }
            consentData.isAdStorageEnabled.let {
                adStorage = it.toConsentStatus()
            }
            consentData.isAdUserDataEnabled.let {
                adUserData = it.toConsentStatus()
            }
            consentData.isAdPersonalizationEnabled.let {
                adPersonalization = it.toConsentStatus()
            }
        }.asMap())
    }

    override fun track(trackable: Trackable) {
        // The lookup uses the exact runtime class, so a subclass of a mapped type finds no entry
        // and goes to the when block. Only a non-null bundle logs an event and returns early. A
        // mapper that returns null, as the referral mapper does for non-referral bookings, lets
        // execution continue to the when below.
        trackableMappers[trackable::class]?.let { (eventName, toBundle) ->
            toBundle(trackable)?.let {
                firebaseAnalytics.logEvent(eventName, it)
                return
            }
        }

        // Trackables with no mapper, or whose mapper returned null, land here; a type matching no
        // branch is dropped with no effect. If a trackable implements more than one of these
        // types, only the first matching branch runs.
        when (trackable) {
            is UserLoggedOut -> {
                setUserId(null)
            }

            is UserLoggedIn -> {
                setUserId(trackable.userId)
            }

            is NavigatedToAppFromDeepLink -> {
                setUtmUserProperties(trackable)
            }

            is ReferrerTrackable -> {
                setReferrer(trackable.referrer)
            }
        }
    }
}

/**
 * Maps true to GRANTED and false to DENIED for the consent builder.
 */
private fun Boolean.toConsentStatus(): FirebaseAnalytics.ConsentStatus =
    if (this) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
