/*
 * Parcels one loyalty level for display, including its nested requirement models, which are
 * written inline rather than as separate parcelables.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyProgramLevelUIModel(
  val level: Int,
  val name: String,
  val cashbackRate: Double,
  val requirements: List<LoyaltyProgramRequirementUIModel>,
  val isSelected: Boolean,
  val isUnlocked: Boolean
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(level)
    dest.writeString(name)
    dest.writeDouble(cashbackRate)
    dest.writeInt(requirements.size)
    // Each requirement writes its fields straight into this parcel with no type header, so the
    // reader must call the requirement CREATOR directly.
    requirements.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(if (isSelected) 1 else 0)
    dest.writeInt(if (isUnlocked) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyProgramLevelUIModel> = LoyaltyProgramLevelCreator()
  }

  class LoyaltyProgramLevelCreator : Parcelable.Creator<LoyaltyProgramLevelUIModel> {
    override fun createFromParcel(parcel: Parcel): LoyaltyProgramLevelUIModel {
      val level = parcel.readInt()
      val name = parcel.readString()!!
      val cashbackRate = parcel.readDouble()
      // The count written before the requirements tells the loop how many nested records to read;
      // with 3, it reads three requirement records before the two flag ints.
      val requirementsSize = parcel.readInt()
      val requirements: MutableList<LoyaltyProgramRequirementUIModel> = ArrayList(requirementsSize)
      for (i in 0 until requirementsSize) {
        requirements.add(LoyaltyProgramRequirementUIModel.CREATOR.createFromParcel(parcel))
      }
      val isSelected = parcel.readInt() != 0
      val isUnlocked = parcel.readInt() != 0
      return LoyaltyProgramLevelUIModel(level, name, cashbackRate, requirements, isSelected, isUnlocked)
    }

    override fun newArray(size: Int): Array<LoyaltyProgramLevelUIModel?> = arrayOfNulls(size)
  }
}
