/*
 * A tracking event for editing saved passengers, tagged with where the click happened.
 */
package app.savedpassengers

import app.tracking2.Trackable

data class ClickEditSavedPassengers(
    val location: Location
) : Trackable {

    enum class Location(val value: String) {
        PASSENGER_PICKER("passenger_picker")
    }
}
