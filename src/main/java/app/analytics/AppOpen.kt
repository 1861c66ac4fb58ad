/*
 * Trackable app-open event tagged with an organic or push-notification source.
 */
package app.analytics

import app.tracking2.Trackable

data class AppOpen(val source: AppOpenSource) : Trackable {
    enum class AppOpenSource(val value: String) { ORGANIC("organic"), PUSH_NOTIFICATION("push_notification") }
}
