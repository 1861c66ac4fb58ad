/*
 * Holds the arguments for the trip details screen and rebuilds them from a Bundle: purchaseId is
 * required, and source falls back to "trips" when absent.
 */
package com.raldevio.android.app.features.trips

import android.os.Bundle
import androidx.navigation.NavArgs

data class TripDetailsActivityArgs(val purchaseId:Long, val source:String = "trips")
    : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle:Bundle): TripDetailsActivityArgs {
                // Setting the class loader lets the bundle unparcel its contents with this app's
                // classes.
                bundle.classLoader = TripDetailsActivityArgs::class.java.classLoader
            val __purchaseId : Long
            if (bundle.containsKey("purchaseId")) {
                __purchaseId = bundle.getLong("purchaseId")
            } else {
                throw IllegalArgumentException("Required argument \"purchaseId\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                // A key that is present with a null value is rejected, while a missing key takes
                // the default.
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                __source = "trips"
            }
            return TripDetailsActivityArgs(__purchaseId, __source)
        }
    }
}
