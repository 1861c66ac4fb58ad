/*
 * Bundles all data for rendering one checkout into a single Parcelable value that can be put into
 * a Bundle or saved state. Passengers and their questions are typed only as Parcelable, and the
 * header defaults to null.
 */
package app.checkout.model

import android.os.Parcelable
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.domain.models.CreditsReward
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutUIModel(
    val tripDetails: TripDetailsUIModel,
    val passengers: List<Parcelable>,
    val passengersSection: CheckoutPassengerSectionUIModel,
    val passengerQuestions: List<Parcelable>,
    val termsAndConditionsUrl: String?,
    val cartReward: CreditsReward?,
    val checkoutUserInfo: CheckoutUserUIModel?,
    val operatorsRequiringPhoneNumber: List<String>,
    val seatSelectionUIModel: CheckoutSeatSelectionUIModel?,
    val header: Header? = null,
) : Parcelable {
    /** The checkout header's texts; a model without one shows no header. */
    @Parcelize
    data class Header(val title: String, val subtitle: String?) : Parcelable

    /**
     * Returns false for a model built without user info.
     */
    fun hasCheckoutUserInfo(): Boolean = checkoutUserInfo != null
}
