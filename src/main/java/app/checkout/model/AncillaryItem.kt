package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

/** One travel add-on as the checkout shows it: prices already formatted, selected when the cart holds it. */
data class AncillaryItem(
    val id: String,
    val isSelected: Boolean,
    val isRecommended: Boolean,
    val title: String,
    val description: String,
    val eligibleReasons: List<String>,
    val price: String,
    val oldPrice: String?,
) : Parcelable {
    override fun describeContents() = 0

    /** Field order must match the creator, which reads the parcel back positionally. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isRecommended) 1 else 0)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeStringList(eligibleReasons)
        dest.writeString(price)
        dest.writeString(oldPrice)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AncillaryItem> {
            override fun createFromParcel(parcel: Parcel) = AncillaryItem(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<AncillaryItem?> = arrayOfNulls(size)
        }
    }
}
