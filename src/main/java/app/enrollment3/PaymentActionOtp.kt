/*
 * Describes a one-time-code input action, with its type, length, expiry, start date, retry and
 * resend settings, and an optional UI model, and copies it to and from a Parcel. writeToParcel
 * writes the fields in a fixed order, and the creator reads them back in that same order. Nullable
 * numbers, the Boolean and the UI model each get a leading 0/1 presence int, because their
 * primitive or nested writes cannot store null.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.model3.UiModel
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class PaymentActionOtp (
        val name: String? = null,
        val type: String,
        val length: Int,
        val icon: String? = null,
        val expirationTime: Float,
        val startDate: Date?,
        val hasRetries: Boolean?,
        val retries: Int?,
        val resend: Int?,
        val resendTimer: Float?,
        val ui: UiModel? = null,
) : Action2(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(type)
        out.writeInt(length)
        out.writeString(icon)
        out.writeFloat(expirationTime)
        // The Date is written through Java serialization and read back with a cast. A null date
        // therefore comes back as null without needing a flag.
        out.writeSerializable(startDate)
        // The nullable Boolean takes two ints. false writes 1 then 0, true writes 1 then 1, and
        // null writes only 0, which the creator turns into null without reading a second int.
        if (hasRetries == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasRetries) 1 else 0)
        }
        if (retries == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(retries)
        }

        if (resend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resend)
        }

        if (resendTimer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(resendTimer)
        }

        if (ui == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The UI model writes itself here, and the creator reads it back through parcelize's
            // parcelableCreator for UiModel, so both sides must agree on UiModel's layout.
            ui.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentActionOtp> = PaymentActionOtpCreator()
    }

    class PaymentActionOtpCreator: Parcelable.Creator<PaymentActionOtp> {
        override fun createFromParcel(parcel: Parcel): PaymentActionOtp {
            // Each `if (parcel.readInt() == 0)` consumes the presence flag before the value.
            // Reordering any of these reads would shift every later field.
            return PaymentActionOtp(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcelableCreator<UiModel>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentActionOtp?> {
            return arrayOfNulls(size)
        }
    }

}
