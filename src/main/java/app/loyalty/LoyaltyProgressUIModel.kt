/*
 * Holds loyalty progress for display: a cashback text, a list of per-requirement progress items,
 * the current tier and an optional extra text. It is parcelled by hand, with the progress items
 * written inline after their count.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class LoyaltyProgressUIModel(
  val cashbackDescription: String,
  val requirementsProgress: List<LoyaltyRequirementProgressUIModel>,
  val currentLoyaltyStatus: LoyaltyTier,
  val extraDescription: String? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(cashbackDescription)
    dest.writeInt(requirementsProgress.size)
    // Each progress item writes its own fields inline, so its writeToParcel and
    // its parcelable creator must stay in step.
    requirementsProgress.forEach { it.writeToParcel(dest, flags) }
    // The tier is stored by name and restored with LoyaltyTier.valueOf.
    dest.writeString(currentLoyaltyStatus.name)
    // extraDescription may be null; writeString accepts null and the reader keeps it nullable,
    // unlike the other strings, which are read with !!.
    dest.writeString(extraDescription)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyProgressUIModel> = LoyaltyProgressCreator()
  }

  class LoyaltyProgressCreator : Parcelable.Creator<LoyaltyProgressUIModel> {
    override fun createFromParcel(parcel: Parcel): LoyaltyProgressUIModel {
      val cashbackDescription = parcel.readString()!!
      val requirementsSize = parcel.readInt()
      val requirementsProgress: MutableList<LoyaltyRequirementProgressUIModel> = ArrayList(requirementsSize)
      for (i in 0 until requirementsSize) {
        // On each loop pass, parcelableCreator fetches the CREATOR declared by
        // LoyaltyRequirementProgressUIModel, which reads one item straight from the shared parcel
        // at its current position.
        requirementsProgress.add(parcelableCreator<LoyaltyRequirementProgressUIModel>().createFromParcel(parcel))
      }
      val loyaltyStatus = LoyaltyTier.valueOf(parcel.readString()!!)
      val extraDescription = parcel.readString()
      return LoyaltyProgressUIModel(cashbackDescription, requirementsProgress, loyaltyStatus, extraDescription)
    }

    override fun newArray(size: Int): Array<LoyaltyProgressUIModel?> = arrayOfNulls(size)
  }
}
