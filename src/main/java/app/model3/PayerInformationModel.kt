/*
 * Carries payer details (names, email, document, phone, billing address, device fingerprint and
 * third-party session id) for both Gson JSON and Android parcels. The SerializedName annotations
 * fix the JSON keys apart from the Kotlin property names, and every property defaults to null so a
 * partial object can be built. Nested Document, Phone and Address objects are written inline by
 * their own writeToParcel behind a presence flag, and the CREATOR reads them back with their
 * CREATORs in the same order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Document
import com.valrenix.payments.network.services.payments.models.Phone

data class PayerInformationModel(
    @SerializedName("first_name")
    private val name: String? = null,
    @SerializedName("last_name")
    private val lastName: String? = null,
    @SerializedName("email")
    private val email: String? = null,
    @SerializedName("document")
    private val document: Document? = null,
    @SerializedName("phone")
    private val phone: Phone? = null,
    @SerializedName("billing_address")
    private val address: Address? = null,
    @SerializedName("device_fingerprint")
    private val deviceFingerPrint: String? = null,
    @SerializedName("third_party_session_id")
    private val thirdPartySessionId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "CustomerPayerInformationModel(name=$name, lastName=$lastName, email=$email, document=$document, phone=$phone, address=$address, deviceFingerPrint=$deviceFingerPrint, thirdPartySessionId=$thirdPartySessionId)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(lastName)
        dest.writeString(email)
        // Each nested object gets a 0 flag when it is null. When it is present, 1 is written and
        // the object's own data follows directly, so the reader must call the matching CREATOR
        // right after the flag.
        if (document == null) dest.writeInt(0) else {
            dest.writeInt(1)
            document.writeToParcel(dest, flags)
        }
        if (phone == null) dest.writeInt(0) else {
            dest.writeInt(1)
            phone.writeToParcel(dest, flags)
        }
        if (address == null) dest.writeInt(0) else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        // These two strings come after the nested objects, so reading them correctly depends on
        // each nested CREATOR consuming exactly what its writeToParcel wrote.
        dest.writeString(deviceFingerPrint)
        dest.writeString(thirdPartySessionId)
    }

    companion object CREATOR : Parcelable.Creator<PayerInformationModel> {
        override fun createFromParcel(source: Parcel): PayerInformationModel =
            PayerInformationModel(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Document.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Phone.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Address.CREATOR.createFromParcel(source),
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<PayerInformationModel?> =
            arrayOfNulls(size)
    }
}
