package app.checkout.seats

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldevio.android.app.features.results.models.TripLegUIModel

/** The trip details dialog's arguments, under the keys CheckoutDestinations writes; the terms link may be absent. */
data class CartTripDetailsDialogArgs(
    val tripLeg: TripLegUIModel,
    val termsAndConditionsUrl: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartTripDetailsDialogArgs {
            bundle.classLoader = CartTripDetailsDialogArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val tripLeg = bundle.getParcelable<TripLegUIModel>("tripLeg")
                ?: throw IllegalArgumentException("Required argument \"tripLeg\" is missing or null")
            return CartTripDetailsDialogArgs(tripLeg, bundle.getString("termsAndConditionsUrl"))
        }
    }
}
