/*
 * Carries a list of Parcelable requirements and an optional link. They are written as a count,
 * then each item with its class, then the link string.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class BoardingRequirementsUIModel(
    val requirements: List<Parcelable> = emptyList(),
    val additionalRequirementsUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BoardingRequirementsUIModel> {
            override fun createFromParcel(parcel: Parcel): BoardingRequirementsUIModel {
                return BoardingRequirementsUIModel(
                    requirements = List(parcel.readInt()) {
                        // Each item is resolved with this class's loader, and a null result throws
                        // at the !!.
                        parcel.readParcelable<Parcelable>(BoardingRequirementsUIModel::class.java.classLoader)!!
                    },
                    additionalRequirementsUrl = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BoardingRequirementsUIModel?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count has to come first, because the reader uses it to size the list before it reads
        // any item.
        dest.writeInt(requirements.size)

        requirements.forEach { requirement ->
            dest.writeParcelable(requirement, flags)
        }
        dest.writeString(additionalRequirementsUrl)
    }

    override fun describeContents() = 0
}
