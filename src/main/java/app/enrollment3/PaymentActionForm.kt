/*
 * Describes a form-based payment action. It holds the method type, name and icon, the customer
 * data and country code the form uses, an optional bank list and required fields, and options for
 * auto-completion, a C2P flag and a vaulted token. Equality and hashing cover all ten fields. As
 * in the other actions, writeToParcel and CREATOR.createFromParcel must write and read the same
 * sequence. Here that sequence includes a length-prefixed list and a nullable Boolean stored as a
 * flag plus a value.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.model3.CustomerPayer
import app.model3.PseBankModel
import app.model3.RequiredFields
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * Defaults let callers leave out the bank list, required fields and token, turn auto-completion
 * on, and set isC2pEnabled to false; null is still accepted for isC2pEnabled and kept distinct
 * from false.
 */
class PaymentActionForm(
    val type: String,
    val name: String,
    val icon: String,
    val banksList: List<PseBankModel>?= null,
    val customerData: CustomerPayer,
    val countryCode: String,
    val requiredFields: RequiredFields?= null,
    val autoCompleteData: Boolean = true,
    val isC2pEnabled: Boolean?= false,
    val vaultedToken: String?= null
): Action2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentActionForm) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        // List equality compares elements in order, so the same banks in a different order make
        // two forms unequal.
        if (banksList != other.banksList) return false
        if (customerData != other.customerData) return false
        if (countryCode != other.countryCode) return false
        if (requiredFields != other.requiredFields) return false
        if (autoCompleteData != other.autoCompleteData) return false
        if (isC2pEnabled != other.isC2pEnabled) return false
        if (vaultedToken != other.vaultedToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + (banksList?.hashCode() ?: 0)
        result = 31 * result + customerData.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + (requiredFields?.hashCode() ?: 0)
        result = 31 * result + (if (autoCompleteData) 1 else 0)
        result = 31 * result + (isC2pEnabled?.hashCode() ?: 0)
        result = 31 * result + (vaultedToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentActionForm(type=$type, name=$name, icon=$icon, banksList=$banksList, customerData=$customerData, countryCode=$countryCode, requiredFields=$requiredFields, autoCompleteData=$autoCompleteData, isC2pEnabled=$isC2pEnabled, vaultedToken=$vaultedToken)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(name)
        out.writeString(icon)
        // Bank list layout: null writes [0], while a list of two writes [1, 2] followed by each
        // bank's fields back to back, with no null flag per element.
        if (banksList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(banksList.size)
            for (i in banksList) {
                i.writeToParcel(out, flags)
            }
        }
        // customerData is non-null, so it is written with no flag and read back unconditionally.
        customerData.writeToParcel(out, flags)
        out.writeString(countryCode)
        if (requiredFields == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            requiredFields.writeToParcel(out, flags)
        }
        out.writeInt(if (autoCompleteData) 1 else 0)
        // Tri-state Boolean: null writes [0], false writes [1, 0] and true writes [1, 1].
        if (isC2pEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isC2pEnabled) 1 else 0)
        }
        out.writeString(vaultedToken)
    }

    companion object CREATOR: Parcelable.Creator<PaymentActionForm> {
        override fun createFromParcel(parcel: Parcel): PaymentActionForm {
            return PaymentActionForm(
                type = parcel.readString()!!,
                name = parcel.readString()!!,
                icon = parcel.readString()!!,
                banksList = if (parcel.readInt() == 0) null else {
                    // The size is read first and used to presize the list, and then exactly that
                    // many banks are read through the PseBankModel creator.
                    val size = parcel.readInt()
                    val list = ArrayList<PseBankModel>(size)
                    repeat(size) {
                        list.add(parcelableCreator<PseBankModel>().createFromParcel(parcel))
                    }
                    list
                },
                customerData = CustomerPayer.CREATOR.createFromParcel(parcel),
                countryCode = parcel.readString()!!,
                requiredFields = if (parcel.readInt() == 0) null else RequiredFields.CREATOR.createFromParcel(parcel),
                autoCompleteData = parcel.readInt() != 0,
                isC2pEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                vaultedToken = parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the given size for Parcelable.Creator.
         */
        override fun newArray(size: Int): Array<PaymentActionForm?> {
            return arrayOfNulls(size)
        }
    }
}
