/*
 * A trackable event that records where the tap came from; settings is the only location.
 */
package com.raldevio.android.app.features.settings

import app.tracking2.Trackable

data class ClickSavedPassengers(val location: Location) : Trackable {
    enum class Location(val value: String) {
        SETTINGS("settings")
    }
}
