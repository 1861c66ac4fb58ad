package app.loyalty

import android.os.Parcel
import android.os.Parcelable

/** The credits-unlocked dialog's content: the formatted amount the user can now redeem. */
data class LoyaltyCreditsUnlockedUIModel(
  val creditsAmount: String
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(creditsAmount)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyCreditsUnlockedUIModel> = object : Parcelable.Creator<LoyaltyCreditsUnlockedUIModel> {
      override fun createFromParcel(parcel: Parcel) = LoyaltyCreditsUnlockedUIModel(parcel.readString()!!)

      override fun newArray(size: Int): Array<LoyaltyCreditsUnlockedUIModel?> = arrayOfNulls(size)
    }
  }
}
