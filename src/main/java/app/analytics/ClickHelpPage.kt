/*
 * Trackable event holding one of seven link locations, each carrying a fixed string value.
 */
package app.analytics

import app.tracking2.Trackable

data class ClickHelpPage(val linkLocation: ClickHelpPageLinkLocation) : Trackable {
    enum class ClickHelpPageLinkLocation(val value: String) {
        HELP_TAB("help_tab"),
        PURCHASE_CONFIRMATION("purchase_confirmation_page"),
        TRIP_DETAILS("trip_details_page"),
        TRIP_CANCELLATION("cancellation_module"),
        PASSENGER_PICKER("passenger_picker"),
        TRIPS_TAB("trips_tab"),
        /**
         * Value strings need not match constant names, as this entry and the cancellation one
         * show.
         */
        TRIP_DETAILS_CANCELLATION_INFOBOX("trip_summary_cancel_state_alert"),
    }
}
