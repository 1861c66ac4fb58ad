/*
 * Describes a level-up event: the tier list, the reached level's name and id, and a cashback text,
 * all parcelled by hand.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyLevelUpUIModel(
  val levels: List<LoyaltyTier>,
  val levelReachedName: String,
  val levelReachedId: Int,
  val cashbackRate: String
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The tier list is written as a count followed by each enum name, and the creator uses that
    // count to rebuild the list.
    dest.writeInt(levels.size)
    levels.forEach { dest.writeString(it.name) }
    dest.writeString(levelReachedName)
    dest.writeInt(levelReachedId)
    dest.writeString(cashbackRate)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyLevelUpUIModel> = LoyaltyLevelUpCreator()
  }

  class LoyaltyLevelUpCreator : Parcelable.Creator<LoyaltyLevelUpUIModel> {
    override fun createFromParcel(parcel: Parcel): LoyaltyLevelUpUIModel {
      val levelsSize = parcel.readInt()
      val levels: MutableList<LoyaltyTier> = ArrayList(levelsSize)
      for (i in 0 until levelsSize) {
        // valueOf throws IllegalArgumentException if a stored name no longer matches a LoyaltyTier
        // constant, for example after a constant is renamed.
        levels.add(LoyaltyTier.valueOf(parcel.readString()!!))
      }
      return LoyaltyLevelUpUIModel(levels, parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<LoyaltyLevelUpUIModel?> = arrayOfNulls(size)
  }
}
