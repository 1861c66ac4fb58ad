/*
 * A sealed tracking event for the consent answer; Updated also records the analytics and marketing
 * choices separately.
 */
package events

import app.tracking2.Trackable

/** The user's answer on the tracking-consent screen. */
sealed interface ConsentEvent : Trackable {
    data object Accepted : ConsentEvent

    data object Declined : ConsentEvent

    data class Updated(val isAnalyticsEnabled: Boolean, val isMarketingEnabled: Boolean) : ConsentEvent
}
