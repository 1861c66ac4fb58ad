/*
 * Holds a confirmed order's details as an immutable Trackable value; the Adjust annotation names
 * ViewConfirmationAdjustMapper, and the Braze annotation pairs the event name "order_placed" with
 * EmptyBrazeTrackableMapper.
 */
package com.raldevio.android.tracking.trackables.checkout

import com.raldevio.android.tracking.trackers.adjust.annotations.AdjustEvent
import com.raldevio.android.tracking.trackers.adjust.mappers.ViewConfirmationAdjustMapper
import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import com.raldevio.android.tracking.trackers.braze.mappers.EmptyBrazeTrackableMapper
import app.tracking2.Trackable

@AdjustEvent(ViewConfirmationAdjustMapper::class)
@BrazeEvent("order_placed", EmptyBrazeTrackableMapper::class)
data class ViewConfirmation(
    val revenue: Long,
    val currency: String,
    val billingCountry: String?,
    val operator: String,
    val purchaseId: String,
    val ticketCount: Int,
    val revenueCad: Long,
    val gmvCad: Long,
    val purchaserId: Long?,
) : Trackable
