package app.checkout.seats

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel
import com.raldevio.android.domain.models.CartPassenger

/** The seat selection dialog's two required arguments, under the keys CheckoutDestinations writes. */
data class SeatSelectionDialogArgs(
    val cartPassengers: Array<CartPassenger>,
    val vehicle: SeatSelectionVehicleUIModel,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeatSelectionDialogArgs {
            bundle.classLoader = SeatSelectionDialogArgs::class.java.classLoader
            val cartPassengers = bundle.getParcelableArray("cart_passengers")?.map { it as CartPassenger }?.toTypedArray()
                ?: throw IllegalArgumentException("Required argument \"cart_passengers\" is missing or null")
            @Suppress("DEPRECATION")
            val vehicle = bundle.getParcelable<SeatSelectionVehicleUIModel>("vehicle")
                ?: throw IllegalArgumentException("Required argument \"vehicle\" is missing or null")
            return SeatSelectionDialogArgs(cartPassengers, vehicle)
        }
    }
}
