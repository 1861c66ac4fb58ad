/*
 * Rebuilds the seat-selection dialog's arguments from a Bundle: the passengers in the cart and the
 * vehicle to pick seats in. Both keys must be present with non-null values, or fromBundle throws
 * IllegalArgumentException.
 */
package app.checkout.seats

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel
import com.raldevio.android.domain.models.CartPassenger
import java.io.Serializable

data class SeatSelectionDialogFragmentArgs(
    val cartPassengers: Array<CartPassenger>,
    val vehicle: SeatSelectionVehicleUIModel,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeatSelectionDialogFragmentArgs {
            // The class loader is set before reading so that the app's Parcelable model classes
            // can be unparcelled.
            bundle.classLoader = SeatSelectionDialogFragmentArgs::class.java.classLoader
            val __cartPassengers: Array<CartPassenger>?
            if (bundle.containsKey("cart_passengers")) {
                // Casts each Parcelable element to CartPassenger. An element of another type fails
                // with ClassCastException, and a null array is rejected just after.
                __cartPassengers = bundle.getParcelableArray("cart_passengers")?.map { it as CartPassenger }?.toTypedArray()
                if (__cartPassengers == null) {
                    throw IllegalArgumentException("Argument \"cart_passengers\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cart_passengers\" is missing and does not have an android:defaultValue")
            }
            val __vehicle: SeatSelectionVehicleUIModel?
            if (bundle.containsKey("vehicle")) {
                // The vehicle is fetched with the untyped get, so its class must be Parcelable or
                // Serializable, or UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(SeatSelectionVehicleUIModel::class.java)
                    || Serializable::class.java.isAssignableFrom(SeatSelectionVehicleUIModel::class.java)
                ) {
                    __vehicle = bundle.get("vehicle") as SeatSelectionVehicleUIModel?
                } else {
                    throw UnsupportedOperationException(
                        SeatSelectionVehicleUIModel::class.java.getName()
                            + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A stored null is refused because vehicle is a non-null property.
                if (__vehicle == null) {
                    throw IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vehicle\" is missing and does not have an android:defaultValue")
            }
            return SeatSelectionDialogFragmentArgs(__cartPassengers, __vehicle)
        }
    }
}
