/*
 * Holds click-to-pay options that Gson fills in from the keys named in the SerializedName
 * annotations, and that Android can pass between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep. Each nullable Boolean takes two ints in a fixed
 * order, and the URL is written last, so any change to one side must be mirrored on the other.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClickToPaySettings(
    @SerializedName("dual_pay_load")
    val dualPayLoad: Boolean?,
    @SerializedName("passkey")
    val passkey: Boolean?,
    @SerializedName("visa_network_token")
    val visaNetworkToken: Boolean?,
    @SerializedName("callback_url")
    val callbackUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() =
        "ClickToPaySettingsDTO(dualPayLoad=$dualPayLoad, passkey=$passkey, visaNetworkToken=$visaNetworkToken, callbackUrl=$callbackUrl)"

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0, so a null
        // field takes one slot and a set field takes two.
        if (dualPayLoad == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (dualPayLoad) 1 else 0)
        }
        if (passkey == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (passkey) 1 else 0)
        }
        if (visaNetworkToken == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (visaNetworkToken) 1 else 0)
        }
        // writeString accepts null, so the URL needs no presence flag of its own; readString hands
        // the null back.
        writeString(callbackUrl)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ClickToPaySettings> = object : Parcelable.Creator<ClickToPaySettings> {
            // Named arguments are evaluated in source order, so the reads follow the write order;
            // the second readInt runs only when the flag is nonzero, and any nonzero value there
            // becomes true.
            override fun createFromParcel(parcel: Parcel): ClickToPaySettings = ClickToPaySettings(
                dualPayLoad = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                passkey = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                visaNetworkToken = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                callbackUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<ClickToPaySettings?> = arrayOfNulls(size)
        }
    }
}
