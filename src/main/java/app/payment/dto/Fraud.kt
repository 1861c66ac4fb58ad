/*
 * Carries an optional fraud-check timeout in milliseconds, parsed by Gson and parcelled as a
 * presence int followed, only when present, by the value as a long. createFromParcel reads the
 * flag first and the long only if the flag is nonzero.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Fraud(
    @SerializedName("max_fraud_timeout_ms")
    val maxFraudTimeoutMs: Long?
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() = "FraudDTO(maxFraudTimeoutMs=$maxFraudTimeoutMs)"

    // A presence flag (0 = null, 1 = present) precedes the value
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (maxFraudTimeoutMs == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // writeLong keeps the full 64-bit range, and readLong on the other side must use the
            // same width.
            writeLong(maxFraudTimeoutMs)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Fraud> = object : Parcelable.Creator<Fraud> {
            // Example: 5000 is written as the int 1 and then the long 5000; null is written as the
            // int 0 alone and read back as null.
            override fun createFromParcel(parcel: Parcel): Fraud = Fraud(
                maxFraudTimeoutMs = if (parcel.readInt() == 0) null else parcel.readLong()
            )

            override fun newArray(size: Int): Array<Fraud?> = arrayOfNulls(size)
        }
    }
}
