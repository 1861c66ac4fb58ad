/*
 * Trackable sent to Braze under the annotation's event name, carrying whether location use was
 * allowed and which screen raised the prompt; the named mapper class builds its Braze properties.
 */
package com.raldevio.android.tracking.trackables.search

import app.tracking2.Trackable
import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import com.raldevio.android.tracking.trackers.braze.mappers.AllowLocationUseBrazerPropertiesMapper

@BrazeEvent(
    name = "location_consent_dismissed",
    propertiesMapper = AllowLocationUseBrazerPropertiesMapper::class
)
internal data class AllowLocationUse(
    val isAllowed: Boolean,
    val location: Origin
) : Trackable {
    enum class Origin(val value: String) {
        HOME("home"),
        LOCATION_SEARCH("location_search")
    }
}
