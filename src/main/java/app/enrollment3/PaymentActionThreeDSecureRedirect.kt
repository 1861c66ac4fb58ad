/*
 * Holds the fields of a 3-D Secure redirect action: provider, init and redirect URLs, access
 * token, type, and success and error URLs. It copies all seven to and from a Parcel as plain
 * strings in the same order on both sides.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable

data class PaymentActionThreeDSecureRedirect (
        val provider: String?,
        val initUrl: String?,
        val accessToken: String?,
        val type: String?,
        val redirectUrl: String?,
        val successUrl: String?,
        val errorUrl: String?
) : Action2(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString records null itself. Since every field here is a nullable String, the
        // creator needs no presence flags and no !! checks.
        out.writeString(provider)
        out.writeString(initUrl)
        out.writeString(accessToken)
        out.writeString(type)
        out.writeString(redirectUrl)
        out.writeString(successUrl)
        out.writeString(errorUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentActionThreeDSecureRedirect> = PaymentActionThreeDSecureRedirectCreator()
    }

    class PaymentActionThreeDSecureRedirectCreator: Parcelable.Creator<PaymentActionThreeDSecureRedirect> {
        override fun createFromParcel(parcel: Parcel): PaymentActionThreeDSecureRedirect {
            // The seven reads map to the constructor by position, so the write order above must
            // stay in step with them.
            return PaymentActionThreeDSecureRedirect(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * newArray lets the framework build typed arrays of this action when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<PaymentActionThreeDSecureRedirect?> {
            return arrayOfNulls(size)
        }
    }

}
