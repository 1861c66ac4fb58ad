/*
 * Rebuilds the departure-detail screen's arguments from a navigation Bundle. fromBundle reads each
 * key and throws IllegalArgumentException for a missing required value, so a bad Bundle fails at
 * once instead of yielding a half-filled object.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import androidx.navigation.NavArgs

data class DepartureDetailFragmentArgs(
    val tripId: String,
    val legIndex: Int,
    val isFinalLeg: Boolean,
    val autoSelectTripId: String?) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DepartureDetailFragmentArgs {
      // Sets the class loader before any read so that values stored in the Bundle resolve with
      // this module's classes.
      bundle.classLoader = DepartureDetailFragmentArgs::class.java.classLoader
      val __tripId : String?
      if (bundle.containsKey("tripId")) {
        __tripId = bundle.getString("tripId")
        if (__tripId == null) {
          throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
      }
      return DepartureDetailFragmentArgs(
          __tripId,
          if (bundle.containsKey("legIndex")) bundle.getInt("legIndex") else throw IllegalArgumentException("Required argument \"legIndex\" is missing and does not have an android:defaultValue"),
          if (bundle.containsKey("isFinalLeg")) bundle.getBoolean("isFinalLeg") else throw IllegalArgumentException("Required argument \"isFinalLeg\" is missing and does not have an android:defaultValue"),
          if (bundle.containsKey("autoSelectTripId")) bundle.getString("autoSelectTripId") else null
      )
    }
  }
}
