/*
 * Holds a customer session, a country code and an enrollment selection, and parcels them in that
 * order; createFromParcel rebuilds the model from the same sequence.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import ui.components.EnrollmentSelected

data class CustomerModel(
    val customerSession: String,
    val countryCode: String,
    private val enrollmentMethodType: EnrollmentSelected = EnrollmentSelected("")
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerSession)
        parcel.writeString(countryCode)
        // The enrollment selection writes itself inline with no null flag, since the field is
        // non-null, and EnrollmentSelected.CREATOR reads it back from this position.
        enrollmentMethodType.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerModel> {
        override fun createFromParcel(parcel: Parcel): CustomerModel {
            return CustomerModel(
                parcel.readString()!!,
                parcel.readString()!!,
                EnrollmentSelected.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomerModel?> {
            return arrayOfNulls(size)
        }
    }

}
