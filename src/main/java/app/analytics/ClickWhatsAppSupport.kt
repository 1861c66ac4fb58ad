/*
 * Trackable event tagging a WhatsApp support link click with one of three locations, each with a
 * string value.
 */
package app.analytics

import app.tracking2.Trackable

data class ClickWhatsAppSupport(val linkLocation: ClickWhatsAppSupportLinkLocation) : Trackable {
    enum class ClickWhatsAppSupportLinkLocation(val value: String) {
        HELP_TAB("help_tab"),
        ACCOUNT_DELETION("account_deletion"),
        TRIP_CANCELLATION("trip_cancellation"),
    }
}
