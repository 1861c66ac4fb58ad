package app.model3

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the card information required for a payment.
 */
data class PaymentCardInformation(
    /** The name of the cardholder. */
    val name: String? = null,

    /** The card number. */
    val number: String? = null,

    /** The Issuer Identification Number (IIN) of the card. */
    val iin: String? = null,

    /** The type of card. */
    val type: String? = null,

    /** The expiration month of the card. */
    val expirationMonth: Int? = null,

    /** The expiration year of the card. */
    val expirationYear: Int? = null,

    /** The security code of the card. */
    val securityCode: String? = null,

    /** A flag indicating whether the card information should be saved. */
    val toSave: Boolean? = null,

    /** The brand of the card. */
    val brand: String? = null,

    /** The name of the card issuer. */
    val issuerName: String? = null,

    /** The code of the card issuer. */
    val issuerCode: String? = null,

    /** The country code of the card. */
    val countryCode: String? = null,

    /** The last four digits of the card number. */
    val lastFourthDigits: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in exactly
     * this order. Adding, removing or reordering a field on one side only would shift every later
     * read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(iin)
        parcel.writeString(type)
        // A nullable Int is written as a 0/1 presence flag, followed by the value only when
        // present. createFromParcel reads the flag first, so the two sides must stay in step.
        if (expirationMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationMonth)
        }
        if (expirationYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationYear)
        }
        parcel.writeString(securityCode)
        if (toSave == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // toSave takes two ints, its presence flag and then 1 for true or 0 for false. A null
            // and a false value therefore differ on the wire.
            parcel.writeInt(if (toSave) 1 else 0)
        }
        parcel.writeString(brand)
        parcel.writeString(issuerName)
        parcel.writeString(issuerCode)
        parcel.writeString(countryCode)
        parcel.writeString(lastFourthDigits)
    }

    /**
     * The Parcelable mechanism finds this object through the CREATOR name, so it must stay named
     * CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PaymentCardInformation> {
        /**
         * Each flag is read inside the argument list, and Kotlin evaluates named arguments in
         * source order. The reads must keep the same sequence as writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PaymentCardInformation {
            return PaymentCardInformation(
                name = parcel.readString(),
                number = parcel.readString(),
                iin = parcel.readString(),
                type = parcel.readString(),
                expirationMonth = if (parcel.readInt() == 0) null else parcel.readInt(),
                expirationYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                securityCode = parcel.readString(),
                toSave = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                brand = parcel.readString(),
                issuerName = parcel.readString(),
                issuerCode = parcel.readString(),
                countryCode = parcel.readString(),
                lastFourthDigits = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentCardInformation?> {
            return arrayOfNulls(size)
        }
    }
}
