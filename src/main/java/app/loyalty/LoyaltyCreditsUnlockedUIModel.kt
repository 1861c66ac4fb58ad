/*
 * Wraps an already formatted credits amount so it can be passed in a Parcel as a single string.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyCreditsUnlockedUIModel(
  val creditsAmount: String
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(creditsAmount)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyCreditsUnlockedUIModel> = LoyaltyCreditsUnlockedCreator()
  }

  class LoyaltyCreditsUnlockedCreator : Parcelable.Creator<LoyaltyCreditsUnlockedUIModel> {
    override fun createFromParcel(parcel: Parcel): LoyaltyCreditsUnlockedUIModel {
      // The !! throws if the stored string is null; writeToParcel writes the non-null
      // creditsAmount, so a matching write never triggers it.
      return LoyaltyCreditsUnlockedUIModel(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<LoyaltyCreditsUnlockedUIModel?> = arrayOfNulls(size)
  }
}
