/*
 * Rebuilds the trip-details dialog's navigation arguments from a Bundle, reading the keys
 * "tripLeg" and "termsAndConditionsUrl". fromBundle throws IllegalArgumentException if either key
 * is missing.
 */
package app.checkout.seats

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldevio.android.app.features.results.models.TripLegUIModel
import java.io.Serializable

data class CartTripDetailsDialogFragmentArgs(
    val tripLeg: TripLegUIModel,
    val termsAndConditionsUrl: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartTripDetailsDialogFragmentArgs {
            // Sets the Bundle's class loader before any read so that app classes such as
            // TripLegUIModel can be unparcelled.
            bundle.classLoader = CartTripDetailsDialogFragmentArgs::class.java.classLoader
            val __tripLeg: TripLegUIModel?
            if (bundle.containsKey("tripLeg")) {
                // The leg is read with the untyped get, so its class must be Parcelable or
                // Serializable. Otherwise UnsupportedOperationException is thrown before any cast.
                if (Parcelable::class.java.isAssignableFrom(TripLegUIModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(TripLegUIModel::class.java)) {
                    __tripLeg = bundle.get("tripLeg") as TripLegUIModel?
                } else {
                    throw UnsupportedOperationException(TripLegUIModel::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key holding null is rejected just like a missing key, because tripLeg is
                // non-null.
                if (__tripLeg == null) {
                    throw IllegalArgumentException("Argument \"tripLeg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripLeg\" is missing and does not have an android:defaultValue")
            }
            val __termsAndConditionsUrl: String?
            if (bundle.containsKey("termsAndConditionsUrl")) {
                // Unlike tripLeg, a null URL is accepted; only the key has to be present.
                __termsAndConditionsUrl = bundle.getString("termsAndConditionsUrl")
            } else {
                throw IllegalArgumentException("Required argument \"termsAndConditionsUrl\" is missing and does not have an android:defaultValue")
            }
            return CartTripDetailsDialogFragmentArgs(__tripLeg, __termsAndConditionsUrl)
        }
    }
}
