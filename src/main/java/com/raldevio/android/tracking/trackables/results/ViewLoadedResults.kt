/*
 * Declares a Trackable event summarising a loaded results list: counts, suppliers, search context
 * and the cheapest outbound leg.
 */
package com.raldevio.android.tracking.trackables.results

import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import com.raldevio.android.tracking.trackers.braze.mappers.ViewResultsBrazePropertiesMapper
import app.consent.LegTrackingInfo
import app.tracking2.Trackable

/**
 * The properties are built by ViewResultsBrazePropertiesMapper, which is given by class reference.
 */
@BrazeEvent(
    name = "results_viewed",
    propertiesMapper = ViewResultsBrazePropertiesMapper::class
)
/**
 * suppliers is a Set, so a supplier name that repeats is kept only once.
 */
data class ViewLoadedResults(
    val count: Int,
    val suppliers: Set<String>,
    val resultsWithClassOptions: Int,
    val resultsWithFareOptions: Int,
    val isShowingFallbackResults: Boolean,
    val isRoundTripSearch: Boolean,
    val numberOfPassengers: Int,
    val cheapestOutboundLeg: LegTrackingInfo,
    val stepUrl: String?,
    val currentLegIndex: Int
) : Trackable
