/*
 * Pairs a category with a rating string and flattens both into a Parcel as two strings, category
 * name first, which the parcel constructor reads back in the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import unnamed.Category

data class CategoryRatingUIModel(
    val category: Category,
    val rating: String
) : Parcelable {

    /**
     * valueOf throws if the stored name matches no Category constant, and each !! throws if that
     * string was read back as null.
     */
    constructor(parcel: Parcel) : this(
        Category.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category.name)
        dest.writeString(rating)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryRatingUIModel> {
            override fun createFromParcel(parcel: Parcel): CategoryRatingUIModel {
                return CategoryRatingUIModel(parcel)
            }

            override fun newArray(size: Int): Array<CategoryRatingUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
