/*
 * A hand-written Parcelable whose write and read must list all seventeen fields in the same order,
 * since the parcel holds no names. Adding a field means adding it at the same spot in both.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

/** Extras of a payment code action (bank, card, PIX end-to-end id, bar code...), mapped from the image DTO. */
data class AdditionalData(
    val bankName: String? = null,
    val cardId: String? = null,
    val paymentCode: String? = null,
    val unlimited: Boolean? = null,
    val cuil: String? = null,
    val endToEndId: String? = null,
    val bar: String? = null,
    val securityCode: String? = null,
    val cardLastFour: String? = null,
    val cardBrand: String? = null,
    val discount: DiscountModel? = null,
    // The instalment plan of a split Pix payment (PaymentInstructionsView's instalments box).
    val price: String? = null,
    val installments: String? = null,
    val installmentRate: String? = null,
    val iof: String? = null,
    val cet: String? = null,
    val total: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(bankName, cardId, paymentCode).forEach(parcel::writeString)
        // writeValue tags the Boolean with its type, so a null survives as null instead of turning
        // into false, and readValue(null) reads it back.
        parcel.writeValue(unlimited)
        listOf(cuil, endToEndId, bar, securityCode, cardLastFour, cardBrand).forEach(parcel::writeString)
        // A 0 or 1 flag goes ahead of the discount, so the reader knows whether DiscountModel's
        // own fields follow.
        if (discount == null) parcel.writeInt(0) else { parcel.writeInt(1); discount.writeToParcel(parcel, flags) }
        listOf(price, installments, installmentRate, iof, cet, total).forEach(parcel::writeString)
    }

    companion object CREATOR : Parcelable.Creator<AdditionalData> {
        /**
         * The reads mirror the writes: three strings, the Boolean value, six strings, the discount
         * flag and its fields, then six strings. Any shift in order puts values into the wrong
         * fields.
         */
        override fun createFromParcel(parcel: Parcel) = AdditionalData(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readValue(null) as Boolean?,
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), if (parcel.readInt() == 0) null else DiscountModel.createFromParcel(parcel),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<AdditionalData?> = arrayOfNulls(size)
    }
}
