/*
 * Holds HTML content and a redirect URL as a parcelable Action2; writeToParcel writes both
 * strings, and CREATOR reads them back in that same order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.enrollment3.Action2

data class PaymentActionHtmlRender(
    val content: String,
    val redirectUrl: String
) : Action2(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(redirectUrl)
    }

    companion object CREATOR : Parcelable.Creator<PaymentActionHtmlRender> {
        override fun createFromParcel(parcel: Parcel): PaymentActionHtmlRender {
            // A null string read here throws, since both fields are non-null.
            return PaymentActionHtmlRender(
                content = parcel.readString()!!,
                redirectUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentActionHtmlRender?> {
            return arrayOfNulls(size)
        }
    }
}
