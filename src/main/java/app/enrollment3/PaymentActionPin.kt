/*
 * Describes a PIN input action, with its name, type, length, icon and optional UI model, and
 * writes it to and reads it from a Parcel in one fixed field order. It is internal, unlike its
 * sibling actions.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.model3.UiModel
import kotlinx.parcelize.parcelableCreator

internal data class PaymentActionPin (
        val name: String?,
        val type: String,
        val length: Int,
        val icon: String?,
        val ui: UiModel?
) : Action2(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(type)
        out.writeInt(length)
        out.writeString(icon)

        // The UI model is preceded by a 0/1 flag, since its own write cannot mark null.
        if (ui == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ui.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentActionPin> = PaymentActionPinCreator()
    }

    class PaymentActionPinCreator: Parcelable.Creator<PaymentActionPin> {
        override fun createFromParcel(parcel: Parcel): PaymentActionPin {
            // type is the only string written non-null, so it alone is read with !!.
            return PaymentActionPin(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<UiModel>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentActionPin?> {
            return arrayOfNulls(size)
        }
    }

}
