/*
 * Carries a loyalty credit balance split into refund and go credits, with a lock flag and an
 * optional lock message, and writes it to a Parcel by hand. writeToParcel and createFromParcel
 * must handle the same five values in the same order.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.domain.models.Price

data class LoyaltyCreditsUIModel(
  val creditsAvailable: Price,
  val refundCredits: Price,
  val goCredits: Price,
  val areCreditsLocked: Boolean,
  val creditsLockedInfo: String?
) : Parcelable {

  /**
   * True when refund or go credits is above zero; creditsAvailable is never checked, so zero
   * refund and zero go credits give false whatever the total.
   */
  val hasCreditsToUse: Boolean
    get() = refundCredits.amount > 0 || goCredits.amount > 0

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(creditsAvailable, flags)
    dest.writeParcelable(refundCredits, flags)
    dest.writeParcelable(goCredits, flags)
    dest.writeInt(if (areCreditsLocked) 1 else 0)
    dest.writeString(creditsLockedInfo)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyCreditsUIModel> = LoyaltyCreditsCreator()
  }

  class LoyaltyCreditsCreator : Parcelable.Creator<LoyaltyCreditsUIModel> {
    override fun createFromParcel(parcel: Parcel): LoyaltyCreditsUIModel =
      LoyaltyCreditsUIModel(
        parcel.readParcelable<Price>(LoyaltyCreditsUIModel::class.java.classLoader)!!,
        parcel.readParcelable<Price>(LoyaltyCreditsUIModel::class.java.classLoader)!!,
        parcel.readParcelable<Price>(LoyaltyCreditsUIModel::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readString()
      )

    override fun newArray(size: Int): Array<LoyaltyCreditsUIModel?> = arrayOfNulls(size)
  }
}
