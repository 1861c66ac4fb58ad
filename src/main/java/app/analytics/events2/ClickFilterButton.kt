/*
 * Event data recording which of three filter entry points was clicked, each tied to a fixed
 * string.
 */
package app.analytics.events2

import app.tracking2.Trackable

data class ClickFilterButton(
    val location: FilterLocation
) : Trackable {
    enum class FilterLocation(val value: String) {
        FAB("results"),
        NO_RESULTS_BUTTON("results_all_filtered_view"),
        CLASS_FILTER_BANNER("class_filter_banner")
    }
}
