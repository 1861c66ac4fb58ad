/*
 * Packs the four fare-selection arguments into a NavDirections whose Bundle uses the same keys
 * that DepartureDetailFragmentArgs.fromBundle reads, so the two must change together.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import androidx.navigation.NavDirections
import app.di4.ViewIds

private data class ToClassFareSelection(
    val tripId: String,
    val legIndex: Int,
    val isFinalLeg: Boolean,
    val autoSelectTripId: String?) : NavDirections {
  override val actionId: Int = ViewIds.toClassFareSelection

  override val arguments: Bundle
    get() = Bundle().apply {
      putString("tripId", this@ToClassFareSelection.tripId)
      putInt("legIndex", this@ToClassFareSelection.legIndex)
      putBoolean("isFinalLeg", this@ToClassFareSelection.isFinalLeg)
      // A null autoSelectTripId is still written, so the key exists and fromBundle reads it back
      // as null.
      putString("autoSelectTripId", this@ToClassFareSelection.autoSelectTripId)
    }
}

abstract class ToClassFareSelectionDirections private constructor() {
  companion object {
    fun create(
        tripId: String,
        legIndex: Int,
        isFinalLeg: Boolean,
        autoSelectTripId: String?): NavDirections =
        ToClassFareSelection(tripId, legIndex, isFinalLeg, autoSelectTripId)
  }
}
