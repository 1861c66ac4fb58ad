/*
 * Describes one requirement entry: its icon, the raw value, a ready-made label and three theme
 * colours, with iconColor defaulting to textColor when not given.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.snackbar.ThemeColor

data class LoyaltyProgramRequirementUIModel(
  @DrawableRes
  val imageResId: Int,
  val requirementValue: Long,
  val requirementLabel: String,
  val textColor: ThemeColor,
  val backgroundColor: ThemeColor,
  val iconColor: ThemeColor = textColor
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(imageResId)
    dest.writeLong(requirementValue)
    dest.writeString(requirementLabel)
    // Theme colours are stored by enum name and rebuilt with ThemeColor.valueOf, so renaming a
    // ThemeColor constant makes reading older parcels throw.
    dest.writeString(textColor.name)
    dest.writeString(backgroundColor.name)
    // iconColor is written even when it only holds the default, so reading always restores all
    // three colours explicitly.
    dest.writeString(iconColor.name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyProgramRequirementUIModel> = LoyaltyProgramRequirementCreator()
  }

  class LoyaltyProgramRequirementCreator : Parcelable.Creator<LoyaltyProgramRequirementUIModel> {
    override fun createFromParcel(parcel: Parcel): LoyaltyProgramRequirementUIModel =
      LoyaltyProgramRequirementUIModel(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        ThemeColor.valueOf(parcel.readString()!!),
        ThemeColor.valueOf(parcel.readString()!!),
        ThemeColor.valueOf(parcel.readString()!!)
      )

    override fun newArray(size: Int): Array<LoyaltyProgramRequirementUIModel?> = arrayOfNulls(size)
  }
}
