/*
 * Declares a Trackable event for a departure detail view, holding search context and the tracking
 * info for one leg.
 */
package com.raldevio.android.tracking.trackables.results

import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import com.raldevio.android.tracking.trackers.braze.mappers.ViewDepartureDetailBrazePropertiesMapper
import app.consent.LegTrackingInfo
import app.tracking2.Trackable

/**
 * The Braze event's properties come from ViewDepartureDetailBrazePropertiesMapper, which is
 * referenced by class.
 */
@BrazeEvent(
    name = "trip_details_viewed",
    propertiesMapper = ViewDepartureDetailBrazePropertiesMapper::class
)
data class ViewDepartureDetail(
    val numberOfPassengers: Int,
    val isRoundTripSearch: Boolean,
    val currentLegIndex: Int,
    val stepUrl: String?,
    val leg: LegTrackingInfo
) : Trackable
