/*
 * Presents one optional checkout add-on to the UI as ready-made values. It holds an id, whether
 * the add-on is selected or recommended, its texts, the reasons it is eligible, and its current
 * and optional former price as strings. Equality and hashing cover all eight fields, including the
 * order and content of eligibleReasons. The class parcels itself so it can cross Android component
 * boundaries.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class CheckoutAncillaryUIModel(
    val ancillaryId: String,
    val isSelected: Boolean,
    val isRecommended: Boolean,
    val title: String,
    val description: String,
    val eligibleReasons: List<String>,
    val price: String,
    val oldPrice: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is CheckoutAncillaryUIModel) { return false }

        if (this.ancillaryId != other.ancillaryId) { return false }
        if (this.isSelected != other.isSelected) { return false }
        if (this.isRecommended != other.isRecommended) { return false }
        if (this.title != other.title) { return false }
        if (this.description != other.description) { return false }
        if (this.eligibleReasons != other.eligibleReasons) { return false }
        if (this.price != other.price) { return false }
        if (this.oldPrice != other.oldPrice) { return false }

        return true
    }

    override fun hashCode(): Int {
        var result = ancillaryId.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isRecommended.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        // List hashing depends on element order, so the same reasons in another order give a
        // different hash and also compare unequal.
        result = 31 * result + eligibleReasons.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (oldPrice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CheckoutAncillaryUIModel(" +
                "ancillaryId=$ancillaryId, " +
                "isSelected=$isSelected, " +
                "isRecommended=$isRecommended, " +
                "title=$title, " +
                "description=$description, " +
                "eligibleReasons=$eligibleReasons, " +
                "price=$price, " +
                "oldPrice=$oldPrice" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ancillaryId)
        // Each flag is stored as 1 or 0 and read back as true for any non-zero Int.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isRecommended) 1 else 0)
        dest.writeString(title)
        dest.writeString(description)
        // writeStringList stores the size and then each string. createStringArrayList on the read
        // side rebuilds them as a new list in the same order.
        dest.writeStringList(eligibleReasons)
        dest.writeString(price)
        dest.writeString(oldPrice)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckoutAncillaryUIModel> {
            override fun createFromParcel(source: Parcel) = CheckoutAncillaryUIModel(
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!,
                source.readString()!!,
                source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<CheckoutAncillaryUIModel?>(size)
        }
    }
} // class CheckoutAncillaryUIModel : Parcelable
