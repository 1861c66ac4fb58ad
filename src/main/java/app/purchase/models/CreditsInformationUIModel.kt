/*
 * Holds optional credit amounts, already formatted as text, and moves them through a Parcel. All
 * three fields may be null and default to null, so a model built with no arguments is empty.
 */
package app.purchase.models

import android.os.Parcel
import android.os.Parcelable

@ConsistentCopyVisibility
data class CreditsInformationUIModel internal constructor(
    val creditsEarned: String? = null,
    val creditsRedeemed: String? = null,
    val creditsEarnedInWalletCurrency: String? = null,
) : Parcelable {

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditsInformationUIModel> {
            override fun createFromParcel(source: Parcel): CreditsInformationUIModel {
                // Reads must follow the write order below; writeString stores null as such, so
                // null fields come back null with no extra flag.
                val creditsEarned = source.readString()
                val creditsRedeemed = source.readString()
                val creditsEarnedInWalletCurrency = source.readString()
                return CreditsInformationUIModel(
                    creditsEarned,
                    creditsRedeemed,
                    creditsEarnedInWalletCurrency,
                )
            }

            override fun newArray(size: Int): Array<CreditsInformationUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creditsEarned)
        dest.writeString(creditsRedeemed)
        dest.writeString(creditsEarnedInWalletCurrency)
    }
}
