/*
 * Maps a confirmation view to two Adjust events, with tokens read from the initializer: first a
 * purchase event carrying revenue and callback parameters, then a bare unique-purchase event.
 */
package com.raldevio.android.tracking.trackers.adjust.mappers

import app.money.CentsDollarConverter
import app.tracking.adjust.AdjustInitializer
import com.adjust.sdk.AdjustEvent
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation
import adjustevents.AdjustEventMapper

internal object ViewConfirmationAdjustMapper : AdjustEventMapper<ViewConfirmation> {
    override fun mapToAdjustEvents(
        trackable: ViewConfirmation,
        configurator: AdjustInitializer
    ): List<AdjustEvent> =
        listOf(
            AdjustEvent(configurator.getEventTokens().purchaseToken).apply {
                // Revenue is held in cents and reported to Adjust in dollars, tagged CAD.
                setRevenue(CentsDollarConverter.centsToDollars(trackable.revenueCad), "CAD")
                addCallbackParameter("transaction_id", trackable.purchaseId)
                // user_id is sent only when a purchaser id exists.
                trackable.purchaserId?.toString()?.let {
                    addCallbackParameter("user_id", it)
                }
            },
            AdjustEvent(configurator.getEventTokens().purchaseUniqueToken)
        )
}
