/*
 * Carries a banner's type, title, subtitle and optional item list across an Android Parcel.
 * writeToParcel and createFromParcel must use the same order: three strings, then a presence flag,
 * then the list.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

data class BannerInfoModel(
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val items: List<BannerItem>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@BannerInfoModel.type)
        writeString(this@BannerInfoModel.title)
        writeString(this@BannerInfoModel.subtitle)
        // A 0 flag marks a null list, so null and an empty list stay distinct; an empty list
        // writes 1 and then a size of 0.
        if (this@BannerInfoModel.items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@BannerInfoModel.items.size)
            this@BannerInfoModel.items.forEach { item -> item.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<BannerInfoModel> {

        override fun createFromParcel(parcel: Parcel): BannerInfoModel = with(parcel) {
            BannerInfoModel(
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) {
                    null
                } else {
                    // The count written before the items sizes the list and sets exactly how many
                    // nested BannerItem reads follow.
                    val count = readInt()
                    val list = ArrayList<BannerItem>(count)
                    repeat(count) {
                        list += BannerItem.CREATOR.createFromParcel(this)
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<BannerInfoModel?> = arrayOfNulls(size)

    }

}
