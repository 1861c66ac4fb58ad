/*
 * Holds one booking reference with its operator and route endpoints, as a Parcelable with
 * hand-written value equality. writeToParcel writes the four strings in a fixed order, and the
 * creator reads them back in that same order. Any change to fields must update both together,
 * along with equals and hashCode.
 */
package app.purchase.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The alias lets either spelling name the same class.
 */
typealias ReferenceNumberUiModel = ReferenceNumberUIModel

class ReferenceNumberUIModel(
        val referenceNumber: String,
        val operatorName: String,
        val origin: String,
        val destination: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares all four fields, the same ones hashCode combines, so equal instances
     * always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferenceNumberUIModel) return false

        if (referenceNumber != other.referenceNumber) return false
        if (operatorName != other.operatorName) return false
        if (origin != other.origin) return false
        if (destination != other.destination) return false

        return true
    }

    override fun hashCode(): Int {
        var result = referenceNumber.hashCode()
        result = 31 * result + operatorName.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + destination.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReferenceNumberUIModel(referenceNumber=$referenceNumber, operatorName=$operatorName, origin=$origin, destination=$destination)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        dest.writeString(operatorName)
        dest.writeString(origin)
        dest.writeString(destination)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferenceNumberUIModel> = ReferenceNumberCreator()
    }

    class ReferenceNumberCreator: Parcelable.Creator<ReferenceNumberUIModel> {
        override fun createFromParcel(parcel: Parcel): ReferenceNumberUIModel {
            // The writer only ever stores non-null strings, so the !! reads hold for parcels this
            // class wrote; a parcel missing a value throws here.
            return ReferenceNumberUIModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReferenceNumberUIModel?> {
            return arrayOfNulls(size)
        }

    }
}
