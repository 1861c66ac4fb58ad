/*
 * Holds optional payer details (names, email, document, phone, address, device and session
 * identifiers, browser info and geolocation) and parcels them. writeToParcel emits the fields in
 * declaration order, and createFromParcel reads them back in that order. Strings go straight
 * through writeString, which carries null itself, while each nested object is preceded by an int
 * presence flag.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Document
import com.valrenix.payments.network.services.payments.models.Phone

data class CustomerPayer(
    val name: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val document: Document? = null,
    val phone: Phone? = null,
    val address: Address? = null,
    val deviceFingerPrint: String? = null,
    val thirdPartySessionId: String? = null,
    val browserInfo: BrowserInfo? = null,
    val geolocation: Geolocation? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(lastName)
        parcel.writeString(email)
        // A 0 flag on its own stands for a null document; a 1 is followed by the document's own
        // fields, which Document.CREATOR reads back only when the flag is nonzero.
        if (document == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            document.writeToParcel(parcel, flags)
        }
        if (phone == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            phone.writeToParcel(parcel, flags)
        }
        if (address == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        parcel.writeString(deviceFingerPrint)
        parcel.writeString(thirdPartySessionId)
        // BrowserInfo and Geolocation come after the two identifier strings, so their flags sit
        // after those strings in the parcel.
        if (browserInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            browserInfo.writeToParcel(parcel, flags)
        }
        if (geolocation == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            geolocation.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerPayer> {
        override fun createFromParcel(parcel: Parcel): CustomerPayer {
            return CustomerPayer(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Document.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Phone.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BrowserInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Geolocation.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomerPayer?> {
            return arrayOfNulls(size)
        }
    }
}
