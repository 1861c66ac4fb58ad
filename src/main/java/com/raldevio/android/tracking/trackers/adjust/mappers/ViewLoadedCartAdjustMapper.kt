/*
 * Maps a loaded-cart view to two Adjust events with no parameters: the checkout-viewed token and
 * its unique counterpart, both read from the initializer's event tokens on each call.
 */
package com.raldevio.android.tracking.trackers.adjust.mappers

import app.tracking.adjust.AdjustInitializer
import com.adjust.sdk.AdjustEvent
import com.raldevio.android.tracking.trackables.checkout.ViewLoadedCart
import adjustevents.AdjustEventMapper

internal object ViewLoadedCartAdjustMapper : AdjustEventMapper<ViewLoadedCart> {
    override fun mapToAdjustEvents(
        trackable: ViewLoadedCart,
        configurator: AdjustInitializer
    ): List<AdjustEvent> =
        listOf(
            AdjustEvent(configurator.getEventTokens().checkoutViewedToken),
            AdjustEvent(configurator.getEventTokens().checkoutViewedUniqueToken)
        )
}
