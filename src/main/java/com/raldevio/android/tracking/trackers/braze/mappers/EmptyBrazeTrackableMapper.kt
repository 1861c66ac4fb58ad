/*
 * Maps any Trackable to a new, empty BrazeProperties, so events handled here carry no attributes.
 */
package com.raldevio.android.tracking.trackers.braze.mappers

import mapper.PropertiesMapper
import com.braze.models.outgoing.BrazeProperties
import app.tracking2.Trackable

internal object EmptyBrazeTrackableMapper : PropertiesMapper<Trackable> {
    override fun map(trackable: Trackable): BrazeProperties? = BrazeProperties()
}
