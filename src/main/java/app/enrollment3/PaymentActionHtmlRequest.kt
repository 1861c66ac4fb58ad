/*
 * Carries the success and error URLs, an optional body and headers, and an optional method and URL
 * for an HTML request action, and flattens them into an Android Parcel. writeToParcel and the
 * nested creator must handle the fields in the same order. Each nullable nested model is preceded
 * by an int flag, 0 for absent and 1 for present.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.payment3.BodyRequestModel
import app.payment3.HeadersRequestModel

data class PaymentActionHtmlRequest (
    val successUrl: String,
    val errorUrl: String,
    val body: BodyRequestModel?,
    val headers: HeadersRequestModel?,
    val method: String?,
    val url: String?
) : Action2(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(successUrl)
        out.writeString(errorUrl)

        // The nested models write only their own contents and cannot record null, so the flag
        // written here tells the reader whether to call the model's creator.
        if (body == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            body.writeToParcel(out, flags)
        }

        if (headers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            headers.writeToParcel(out, flags)
        }

        out.writeString(method)
        out.writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentActionHtmlRequest> = PaymentActionHtmlRequestCreator()
    }

    class PaymentActionHtmlRequestCreator: Parcelable.Creator<PaymentActionHtmlRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentActionHtmlRequest {
            // Fields are read in the order they were written. The two URLs are never written as
            // null, so the !! checks throw only on a parcel laid out differently.
            return PaymentActionHtmlRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else BodyRequestModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else HeadersRequestModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PaymentActionHtmlRequest?> {
            return arrayOfNulls(size)
        }
    }

}
