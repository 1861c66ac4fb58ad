/*
 * Holds a section title and a list of policy items. It parcels them as the title, a count, and
 * then each item with its class name, so that items of different Parcelable types can share one
 * list.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class RefundPoliciesUIModel(
    val sectionTitle: String,
    val policies: List<Parcelable>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionTitle)
        // The count goes first so that the reader knows how many items to read.
        dest.writeInt(policies.size)
        // writeParcelable records each item's class name, so that readParcelable can find the
        // matching CREATOR for mixed item types.
        policies.forEach { policyUIModel ->
            dest.writeParcelable(policyUIModel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RefundPoliciesUIModel> = object : Parcelable.Creator<RefundPoliciesUIModel> {
            override fun createFromParcel(parcel: Parcel): RefundPoliciesUIModel {
                return RefundPoliciesUIModel(
                    parcel.readString()!!,
                    List(parcel.readInt()) {
                        // This class loader resolves the recorded item classes. The !! turns a
                        // null item in the parcel into a failure on read.
                        parcel.readParcelable(RefundPoliciesUIModel::class.java.classLoader)!!
                    }
                )
            }

            override fun newArray(size: Int): Array<RefundPoliciesUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
