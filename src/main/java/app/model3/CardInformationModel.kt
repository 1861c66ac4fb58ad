/*
 * Describes a card that Gson reads or writes as JSON, with SerializedName keys such as holder_name
 * mapped onto the properties, and that also travels through a Parcel. The parcel layout is three
 * strings, two flagged Ints, then six strings. createFromParcel must take them in exactly that
 * sequence.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardInformationModel(

    @SerializedName(value = "holder_name")
    val holderName: String? = null,

    @SerializedName(value = "iin")
    val iin: String? = null,

    @SerializedName(value = "lfd")
    val lfd: String? = null,

    @SerializedName(value = "number_length")
    val numberLength: Int? = null,

    @SerializedName(value = "security_code_length")
    val securityCodeLength: Int? = null,

    @SerializedName(value = "brand")
    val brand: String? = null,

    @SerializedName(value = "type")
    val type: String? = null,

    @SerializedName(value = "category")
    val category: String? = null,

    @SerializedName(value = "issuer_name")
    val issuerName: String? = null,

    @SerializedName(value = "issuer_code")
    val issuerCode: String? = null,

    @SerializedName(value = "country_code")
    val countryCode: String? = null

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@CardInformationModel.holderName)
        writeString(this@CardInformationModel.iin)
        writeString(this@CardInformationModel.lfd)
        // A null length writes a single 0, while a present one writes 1 and then the value, so a
        // numberLength of 16 becomes 1, 16.
        if (this@CardInformationModel.numberLength == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@CardInformationModel.numberLength)
        }
        // Uses the same flag scheme as numberLength, so a security code length of 3 becomes 1, 3;
        // the reader's first readInt decides whether a second one is taken.
        if (this@CardInformationModel.securityCodeLength == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@CardInformationModel.securityCodeLength)
        }
        writeString(this@CardInformationModel.brand)
        writeString(this@CardInformationModel.type)
        writeString(this@CardInformationModel.category)
        writeString(this@CardInformationModel.issuerName)
        writeString(this@CardInformationModel.issuerCode)
        writeString(this@CardInformationModel.countryCode)
    }

    companion object CREATOR : Parcelable.Creator<CardInformationModel> {

        /**
         * Each flag of 0 yields null without reading a value, which keeps the string reads that
         * follow aligned with what writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): CardInformationModel = with(parcel) {
            CardInformationModel(
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<CardInformationModel?> = arrayOfNulls(size)

    }

}
