/*
 * Carries the text of a cancellation banner and lets Android pass it between components in a
 * Parcel. The constructor and copy are internal, so instances are made only inside this module.
 * writeToParcel and createFromParcel handle the fields in one fixed order: title, description,
 * then terms URL.
 */
package app.purchase.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

@ConsistentCopyVisibility
data class CancellationBannerUIModel internal constructor(
    val title: String,
    val description: CharSequence,
    val termsAndConditionsUrl: String,
) : Parcelable {

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CancellationBannerUIModel> {
            override fun createFromParcel(source: Parcel): CancellationBannerUIModel {
                val title = source.readString()!!
                // Reading through TextUtils keeps the spans and styling that
                // TextUtils.writeToParcel stored, which a plain string read would drop.
                val description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                val termsAndConditionsUrl = source.readString()!!
                return CancellationBannerUIModel(
                    title,
                    description,
                    termsAndConditionsUrl,
                )
            }

            override fun newArray(size: Int): Array<CancellationBannerUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        TextUtils.writeToParcel(description, dest, flags)
        dest.writeString(termsAndConditionsUrl)
    }
}
