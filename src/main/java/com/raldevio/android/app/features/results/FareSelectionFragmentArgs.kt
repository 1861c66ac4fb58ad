/*
 * Turns a navigation argument Bundle into typed fields for the fare selection screen. tripId,
 * legIndex and isFinalLeg are required, and a missing key throws IllegalArgumentException; tripId
 * also throws when it is present but null. autoSelectTripId is optional and becomes null when
 * absent. Equality, hashing and toString are value-based across all four fields, so two instances
 * built from the same bundle compare equal.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

class FareSelectionFragmentArgs(
    val tripId: String,
    val legIndex: Int,
    val isFinalLeg: Boolean,
    val autoSelectTripId: String?
) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FareSelectionFragmentArgs {
            // Set before any read, so the bundle unparcels its contents with this class's loader.
            bundle.classLoader = FareSelectionFragmentArgs::class.java.classLoader
            val tripId: String
            if (bundle.containsKey("tripId")) {
                tripId = bundle.getString("tripId") ?: throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            val legIndex: Int
            if (bundle.containsKey("legIndex")) {
                // containsKey only checks that the key is present; if the stored value is not an
                // Int, getInt returns 0.
                legIndex = bundle.getInt("legIndex")
            } else {
                throw IllegalArgumentException("Required argument \"legIndex\" is missing and does not have an android:defaultValue")
            }
            val isFinalLeg: Boolean
            if (bundle.containsKey("isFinalLeg")) {
                isFinalLeg = bundle.getBoolean("isFinalLeg")
            } else {
                throw IllegalArgumentException("Required argument \"isFinalLeg\" is missing and does not have an android:defaultValue")
            }
            return FareSelectionFragmentArgs(
                tripId,
                legIndex,
                isFinalLeg,
                if (bundle.containsKey("autoSelectTripId")) {
                    // A present key holding null also gives null here, the same as a missing key.
                    bundle.getString("autoSelectTripId")
                } else {
                    null
                }
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FareSelectionFragmentArgs) return false

        if (tripId != other.tripId) return false
        if (legIndex != other.legIndex) return false
        if (isFinalLeg != other.isFinalLeg) return false
        if (autoSelectTripId != other.autoSelectTripId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31; a null autoSelectTripId adds 0.
        var result = tripId.hashCode()
        result = 31 * result + legIndex.hashCode()
        result = 31 * result + isFinalLeg.hashCode()
        result = 31 * result + (autoSelectTripId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClassFareSelectionFragmentArgs(tripId=$tripId, legIndex=$legIndex, isFinalLeg=$isFinalLeg, autoSelectTripId=$autoSelectTripId)"
    }
}
