/*
 * A Parcelable wrapper around the optional click-to-pay entry, written and read by hand.
 */
package payments

import android.os.Parcel
import android.os.Parcelable
import app.payment.dto.ClickToPayDto

/** The payment methods the SDK information lists: its click-to-pay entry, if any. */
data class PaymentMethods(val clickToPay: ClickToPayDto?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(clickToPay, flags)

    companion object CREATOR : Parcelable.Creator<PaymentMethods> {
        // Reads the single value back with ClickToPayDto's class loader. This read must mirror the
        // one write in writeToParcel, and a null that was written comes back as null.
        override fun createFromParcel(source: Parcel) =
            PaymentMethods(source.readParcelable(ClickToPayDto::class.java.classLoader))

        override fun newArray(size: Int): Array<PaymentMethods?> = arrayOfNulls(size)
    }
}
