/*
 * Builds a navigation target for the trip details page that carries a purchase id and source tag
 * in a Bundle; create is the only way in, because the implementing class is private.
 */
package com.raldevio.android.app.features.trips

import android.os.Bundle
import navigation.CheckoutDestination
import com.raldevio.android.R

sealed class TripDetailsDestination {

    companion object {
        /**
         * source falls back to "trips" when the caller passes none.
         */
        fun create(
            purchaseId: Long,
            source: String = "trips"
        ): CheckoutDestination = ToTripDetails(
            purchaseId = purchaseId,
            source = source
        )
    }

    private data class ToTripDetails(
        private val purchaseId: Long,
        private val source: String
    ) : CheckoutDestination {
        override val pageId: Int = R.id.trip_details

        override fun toBundle(): Bundle = Bundle().apply {
            putLong("purchaseId", purchaseId)
            putString("source", source)
        }
    }
}
