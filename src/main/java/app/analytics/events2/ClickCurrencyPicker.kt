/*
 * Event data naming where a currency picker was clicked, as one of two fixed locations.
 */
package app.analytics.events2

import app.tracking2.Trackable

data class ClickCurrencyPicker(
    val pickerLocation: PickerLocation
) : Trackable {
    enum class PickerLocation(val value: String) {
        SETTINGS("profile"),
        RESULTS("results")
    }
}
