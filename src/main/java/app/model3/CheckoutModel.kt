/*
 * Carries a checkout session, its country code, the chosen payment and optional device and session
 * data, and moves them through an Android Parcel. writeToParcel writes nine values in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so adding or moving a
 * field means changing both in step.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.valrenix.payments.network.services.payments.models.CheckoutDTO
import java.io.Serializable
import ui.components.PaymentSelected

data class CheckoutModel(
    val checkoutSession: String,
    val countryCode: String,
    var paymentSelected: PaymentSelected = PaymentSelected("", null),
    private val createPaymentFun: ((CheckoutDTO, String) -> Unit)? = null,
    var merchantSessionId: String? = null,
    private val deviceId: String? = null,
    private val deviceSessionId: String? = null,
    private val is3DsCompleted: Boolean = false,
    private val sdkSeamless: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkoutSession)
        parcel.writeString(countryCode)
        // The selected payment writes itself inline with no presence flag, and
        // PaymentSelected.CREATOR reads it back from this same position.
        paymentSelected.writeToParcel(parcel, flags)
        parcel.writeSerializable(createPaymentFun as Serializable?)
        parcel.writeString(merchantSessionId)
        parcel.writeString(deviceId)
        parcel.writeString(deviceSessionId)
        // Booleans travel as ints, with true as 1 and false as 0, and the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (is3DsCompleted) 1 else 0)
        parcel.writeInt(if (sdkSeamless) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckoutModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CheckoutModel {
            return CheckoutModel(
                parcel.readString()!!,
                parcel.readString()!!,
                PaymentSelected.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as ((CheckoutDTO, String) -> Unit)?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckoutModel?> {
            return arrayOfNulls(size)
        }
    }
}
