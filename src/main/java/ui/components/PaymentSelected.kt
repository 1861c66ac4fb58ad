/*
 * Holds a chosen payment method with its optional vaulted token, form flags and required fields,
 * and carries it across Android Parcels. writeToParcel and ParcelCreator.createFromParcel must use
 * the same field order: type, token, deployed flag, a presence marker and then the required
 * fields, a presence marker and then the enable flag, and finally the unfolded flag.
 */
package ui.components

import android.os.Parcel
import android.os.Parcelable
import app.model3.RequiredFields

data class PaymentSelected(
    val paymentMethodType: String,
    val vaultedToken: String?,
    val isCardDeployedForm: Boolean = false,
    val requiredFields: RequiredFields? = null,
    val formEnable: Boolean? = null,
    val isUnfolded: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentMethodType)
        dest.writeString(vaultedToken)
        dest.writeInt(if (isCardDeployedForm) 1 else 0)
        // The nullable nested object is preceded by an int marker, so the reader knows whether to
        // call RequiredFields.CREATOR or return null.
        if (requiredFields == null) {
            dest.writeInt(0) // 0 indica null
        } else {
            dest.writeInt(1) // 1 indica que hay un objeto
            requiredFields.writeToParcel(dest, flags)
        }
        // The nullable Boolean takes one or two ints: null writes 0; true writes 1,1; false writes
        // 1,0.
        dest.writeInt(if (formEnable != null) 1 else 0)
        formEnable?.let {
            dest.writeInt(if (it) 1 else 0)
        }
        dest.writeInt(if (isUnfolded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PaymentSelected> {
        override fun createFromParcel(`in`: Parcel): PaymentSelected {
            // The non-null assertion matches writeToParcel, which always writes the non-null
            // paymentMethodType first.
            val paymentMethodType: String = `in`.readString()!!
            val vaultedToken: String? = `in`.readString()
            val isCardDeployedForm = `in`.readInt() != 0
            val requiredFields = if (`in`.readInt() == 0) null else RequiredFields.CREATOR.createFromParcel(`in`)
            // The second int is read only when the presence marker is non-zero, so this mirrors
            // the one-or-two-int layout from writeToParcel.
            val formEnable = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
            val isUnfolded = `in`.readInt() != 0
            return PaymentSelected(paymentMethodType, vaultedToken, isCardDeployedForm, requiredFields, formEnable, isUnfolded)
        }

        override fun newArray(size: Int): Array<PaymentSelected?> {
            return arrayOfNulls(size)
        }
    }
}
