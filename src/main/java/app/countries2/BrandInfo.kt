/*
 * Makes the three legal links Parcelable by hand, so writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package app.countries2

import android.os.Parcel
import android.os.Parcelable

/** The payment legal links of the SDK settings: terms and conditions, PCI notice, privacy policy. */
data class BrandInfo(
    val termsAndConditions: String,
    val pci: String,
    val privacyPolicy: String,
) : Parcelable {

    /**
     * The !! assertions hold because writeToParcel writes only these non-null fields.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readString()!!, source.readString()!!)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(termsAndConditions)
        writeString(pci)
        writeString(privacyPolicy)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BrandInfo> = object : Parcelable.Creator<BrandInfo> {
            override fun createFromParcel(source: Parcel): BrandInfo = BrandInfo(source)
            override fun newArray(size: Int): Array<BrandInfo?> = arrayOfNulls(size)
        }
    }
}
