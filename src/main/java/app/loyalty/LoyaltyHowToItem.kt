/*
 * Holds three Android resource ids for a how-to entry's title, description and image, and parcels
 * them as three ints.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyHowToItem(
  val titleResId: Int,
  val descriptionResId: Int,
  val imageResId: Int
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(titleResId)
    dest.writeInt(descriptionResId)
    dest.writeInt(imageResId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyHowToItem> = LoyaltyHowToItemCreator()
  }

  class LoyaltyHowToItemCreator : Parcelable.Creator<LoyaltyHowToItem> {
    /**
     * Reads the ints back in the order writeToParcel wrote them (title, description, image);
     * swapping either side would silently mix up the resource ids.
     */
    override fun createFromParcel(parcel: Parcel): LoyaltyHowToItem =
      LoyaltyHowToItem(parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun newArray(size: Int): Array<LoyaltyHowToItem?> = arrayOfNulls(size)
  }
}
