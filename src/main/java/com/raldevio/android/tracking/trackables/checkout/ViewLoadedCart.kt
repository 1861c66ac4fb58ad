/*
 * Describes a loaded checkout cart as an immutable Trackable value; the Adjust annotation names
 * ViewLoadedCartAdjustMapper, and the Braze annotation pairs "checkout_viewed" with
 * ViewLoadedCartPropertiesMapper.
 */
package com.raldevio.android.tracking.trackables.checkout

import com.raldevio.android.tracking.trackers.adjust.annotations.AdjustEvent
import com.raldevio.android.tracking.trackers.adjust.mappers.ViewLoadedCartAdjustMapper
import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import com.raldevio.android.tracking.trackers.braze.mappers.ViewLoadedCartPropertiesMapper
import app.consent.LegTrackingInfo
import app.tracking2.Trackable

@AdjustEvent(ViewLoadedCartAdjustMapper::class)
@BrazeEvent("checkout_viewed", ViewLoadedCartPropertiesMapper::class)
data class ViewLoadedCart(
    val hasSeatSelection: Boolean,
    val hasRedeemableCredits: Boolean,
    val checkoutUrl: String,
    val hasPickedSavedPassengers: Boolean,
    val numberOfPassengers: Int,
    val isRoundTrip: Boolean,
    val outboundLeg: LegTrackingInfo,
    val returnLeg: LegTrackingInfo?,
    val hasInstallments: Boolean,
) : Trackable
