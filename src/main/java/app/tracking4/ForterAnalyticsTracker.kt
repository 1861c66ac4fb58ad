/*
 * Forwards the app's analytics trackables to the Forter SDK. track() picks one path per trackable.
 * A class listed in navigationMappings becomes a navigation event, and a class listed in
 * actionMappings becomes an action whose JSON properties come from TrackingPropertyMappers. A
 * LocationTrackable becomes a location update, a UserLoggedIn sets the account UID, and any other
 * trackable is ignored. init() starts the SDK with the device UID, though nothing here checks that
 * it ran before track().
 */
package app.tracking4

import android.app.Application
import android.location.Location
import app.analytics.checkout.BeginCheckout
import app.analytics.events.ClickSignIn
import app.analytics.events.OnboardingEventV as OnboardingAccountEvent
import app.analytics.events2.ClickDepartureCard as OnboardingProductEvent
import app.analytics.events.UserLoggedIn
import app.analytics.events2.SelectDeparture
import app.analytics.events2.ViewResults
import app.analytics.screens.HelpScreen
import app.location.LocationTrackable
import app.profile.ViewProfile as ProfileScreen
import com.raldevio.android.tracking.trackables.search.ViewHome as SearchScreen
import app.consent.TrackingConsentData
import app.logging.Logger
import app.search.tracking.SelectLocation
import app.tracking2.Trackable
import app.tracking2.Tracker
import app.tracking3.AnalyticsEventNames
import com.forter.mobile.fortersdk.integrationkit.ForterIntegrationUtils
import com.forter.mobile.fortersdk.interfaces.IForterSDK
import com.forter.mobile.fortersdk.models.NavigationType
import com.forter.mobile.fortersdk.models.TrackType
import org.json.JSONObject
import kotlin.reflect.KClass

internal class ForterAnalyticsTracker(
    private val forterSdk: IForterSDK,
    private val logger: Logger,
) : Tracker {
    /**
     * Lookup uses the exact runtime class, so a subclass of a listed type finds no entry. The
     * first five screen names come from AnalyticsEventNames, and the !! makes building the tracker
     * throw if any of those classes has no entry. The last three use fixed names.
     */
    private val navigationMappings: Map<KClass<out Trackable>, Pair<NavigationType, String>> =
        mapOf(
            ViewResults::class to
                (
                    NavigationType.SEARCH to
                        AnalyticsEventNames.eventNames[ViewResults::class]!!
                ),
            OnboardingProductEvent::class to
                (
                    NavigationType.PRODUCT to
                        AnalyticsEventNames.eventNames[OnboardingProductEvent::class]!!
                ),
            BeginCheckout::class to
                (
                    NavigationType.CHECKOUT to
                        AnalyticsEventNames.eventNames[BeginCheckout::class]!!
                ),
            OnboardingAccountEvent::class to
                (
                    NavigationType.ACCOUNT to
                        AnalyticsEventNames.eventNames[OnboardingAccountEvent::class]!!
                ),
            ClickSignIn::class to
                (
                    NavigationType.ACCOUNT to
                        AnalyticsEventNames.eventNames[ClickSignIn::class]!!
                ),
            SearchScreen::class to (NavigationType.SEARCH to "search"),
            HelpScreen::class to (NavigationType.HELP to "help"),
            ProfileScreen::class to (NavigationType.ACCOUNT to "profile"),
        )

    /**
     * Each entry pairs a Forter action type with a function that turns the trackable into the
     * properties sent as JSON. SelectDeparture sends no properties, while SelectLocation sends its
     * query.
     */
    private val actionMappings: Map<KClass<out Trackable>, Pair<TrackType, (Trackable) -> Map<String, Any>>> =
        mapOf(
            SelectDeparture::class to
                (
                    TrackType.ADD_TO_CART to
                        TrackingPropertyMappers.emptyProperties
                ),
            SelectLocation::class to
                (
                    TrackType.SEARCH_QUERY to
                        TrackingPropertyMappers.searchQueryProperties
                ),
        )

    private fun hasActionMapping(trackable: Trackable): Boolean {
        return actionMappings.containsKey(trackable::class)
    }

    private fun hasNavigationMapping(trackable: Trackable): Boolean {
        return navigationMappings.containsKey(trackable::class)
    }

    private fun setAccountUid(
        accountType: UserLoggedIn.AccountType,
        userId: String,
    ) {
        forterSdk.setAccountUID(AccountIdTypeMapper.mapAccountIdType(accountType), userId)
    }

    private fun trackAction(trackable: Trackable) {
        // The !! relies on track() calling this only after hasActionMapping returned true for the
        // same class.
        val (actionType, propertiesMapper) = actionMappings[trackable::class]!!
        val properties = propertiesMapper(trackable)
        logger.log("ForterTracker", "Tracking action %s with properties: %s", actionType, properties)
        // The map is turned into a JSON object with the same keys; for SelectLocation the keys are
        // action and query.
        forterSdk.trackAction(actionType, JSONObject(properties))
    }

    private fun reportLocation(trackable: LocationTrackable) {
        val location =
            Location("").apply {
                // Only latitude and longitude are copied from the trackable; every other Location
                // field keeps its default.
                latitude = trackable.latitude
                longitude = trackable.longitude
            }
        forterSdk.onLocationChanged(location)
    }

    private fun trackNavigation(trackable: Trackable) {
        // As in trackAction, the !! relies on track() having checked hasNavigationMapping first.
        val (navigationType, screenName) = navigationMappings[trackable::class]!!
        logger.log("ForterTracker", "Tracking navigation %s", screenName)
        forterSdk.trackNavigation(navigationType, screenName)
    }

    /**
     * Consent is never consulted here, so track() forwards events whatever the consent data says.
     */
    override fun onConsentChanged(consentData: TrackingConsentData) {
        // no-op
    }

    fun init(
        application: Application,
        forterSiteId: String,
        devLogsEnabled: Boolean,
        onInit: (String) -> Unit,
    ) {
        // The UID is read once, so the SDK and onInit receive the same value.
        val uid: String = ForterIntegrationUtils.getDeviceUID(application)
        forterSdk.init(application, forterSiteId, uid)
        // The SDK observes activity lifecycle events only from this registration onward.
        application.registerActivityLifecycleCallbacks(forterSdk.activityLifecycleCallbacks)
        forterSdk.trackAction(TrackType.APP_ACTIVE)
        forterSdk.setDevLogsEnabled(devLogsEnabled)
        // onInit runs last, after the SDK is set up and the app-active action has been sent.
        onInit.invoke(uid)
    }

    override fun track(trackable: Trackable) {
        // Order matters because when stops at its first match. A class in navigationMappings is
        // never tracked as an action, and a LocationTrackable or UserLoggedIn listed in either map
        // would never reach its own branch.
        when {
            hasNavigationMapping(trackable) -> trackNavigation(trackable)
            hasActionMapping(trackable) -> trackAction(trackable)
            trackable is LocationTrackable -> reportLocation(trackable)
            trackable is UserLoggedIn -> setAccountUid(trackable.accountType, trackable.userId)
        }
    }
}
