/*
 * Builds the NavDirections for the departure details action from a trip id, a leg index, a
 * final-leg flag and an optional trip id to auto-select. The private constructor leaves create as
 * the only entry point, and it returns a private value class. The argument keys match those that
 * FareSelectionFragmentArgs.fromBundle reads, so a bundle built here parses back into equal
 * fields.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import androidx.navigation.NavDirections
import app.di4.ViewIds

abstract class ToDepartureDetailsDirections private constructor() {
    companion object Factory {
        fun create(
            tripId: String,
            legIndex: Int,
            isFinalLeg: Boolean,
            autoSelectTripId: String?
        ): NavDirections = ToDepartureDetails(tripId, legIndex, isFinalLeg, autoSelectTripId)
    }

    private class ToDepartureDetails(
        private val tripId: String,
        private val legIndex: Int,
        private val isFinalLeg: Boolean,
        private val autoSelectTripId: String?
    ) : NavDirections {
        /**
         * The navigation controller uses this id to find the action in the graph.
         */
        override val actionId: Int = ViewIds.toDepartureDetails

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("tripId", tripId)
                result.putInt("legIndex", legIndex)
                result.putBoolean("isFinalLeg", isFinalLeg)
                // Written even when null, so the key is always present; fromBundle then reads that
                // null back.
                result.putString("autoSelectTripId", autoSelectTripId)
                return result
            }

        /**
         * Value-based, so two directions with the same arguments compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ToDepartureDetails) return false

            if (tripId != other.tripId) return false
            if (legIndex != other.legIndex) return false
            if (isFinalLeg != other.isFinalLeg) return false
            if (autoSelectTripId != other.autoSelectTripId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tripId.hashCode()
            result = 31 * result + legIndex.hashCode()
            result = 31 * result + isFinalLeg.hashCode()
            result = 31 * result + (autoSelectTripId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ToDepartureDetails(tripId=$tripId, legIndex=$legIndex, isFinalLeg=$isFinalLeg, autoSelectTripId=$autoSelectTripId)"
        }
    }
}
