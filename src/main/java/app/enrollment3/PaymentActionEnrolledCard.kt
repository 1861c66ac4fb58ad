/*
 * Describes an enrolled card as a payment action, with card identity strings such as brand, IIN,
 * issuer and last digits, optional required-fields, installments and customer data, and a flag for
 * auto-completing data. Equality and hashing cover all thirteen fields. The class does not list
 * Parcelable itself, so its describeContents and writeToParcel override members it inherits
 * through Action2. Its CREATOR rebuilds an instance by reading the parcel in the same order the
 * writer used. Every string is nullable and written directly, while each of the three nested
 * objects gets a 0 or 1 presence flag before its own contents.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.model3.CustomerPayer
import app.model3.RequiredFields
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel

class PaymentActionEnrolledCard(
    val brand: String?,
    val iin: String?,
    val type: String?,
    val issuerName: String?,
    val issuerCode: String?,
    val lastFourthDigits: String?,
    val name: String?,
    val icon: String?,
    val countryCode: String?,
    val requiredFields: RequiredFields?,
    val installments: InstallmentsModel?,
    val customerData: CustomerPayer?,
    val autoCompleteData: Boolean
): Action2() {

    /**
     * For requiredFields, installments and customerData this relies on each nested type's own
     * equals, so two cards match only as far as those types compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentActionEnrolledCard) return false

        if (brand != other.brand) return false
        if (iin != other.iin) return false
        if (type != other.type) return false
        if (issuerName != other.issuerName) return false
        if (issuerCode != other.issuerCode) return false
        if (lastFourthDigits != other.lastFourthDigits) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (countryCode != other.countryCode) return false
        if (requiredFields != other.requiredFields) return false
        if (installments != other.installments) return false
        if (customerData != other.customerData) return false
        if (autoCompleteData != other.autoCompleteData) return false

        return true
    }

    /**
     * Starts from the hash of brand, or 0 when brand is null, and ends by adding 1 or 0 for
     * autoCompleteData; it folds the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = brand?.hashCode() ?: 0
        result = 31 * result + (iin?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (issuerName?.hashCode() ?: 0)
        result = 31 * result + (issuerCode?.hashCode() ?: 0)
        result = 31 * result + (lastFourthDigits?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (requiredFields?.hashCode() ?: 0)
        result = 31 * result + (installments?.hashCode() ?: 0)
        result = 31 * result + (customerData?.hashCode() ?: 0)
        result = 31 * result + (if (autoCompleteData) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PaymentActionEnrolledCard(brand=$brand, iin=$iin, type=$type, issuerName=$issuerName, issuerCode=$issuerCode, lastFourthDigits=$lastFourthDigits, name=$name, icon=$icon, countryCode=$countryCode, requiredFields=$requiredFields, installments=$installments, customerData=$customerData, autoCompleteData=$autoCompleteData)"
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings need no flag, because Parcel.writeString accepts null and readString returns it.
        out.writeString(brand)
        out.writeString(iin)
        out.writeString(type)
        out.writeString(issuerName)
        out.writeString(issuerCode)
        out.writeString(lastFourthDigits)
        out.writeString(name)
        out.writeString(icon)
        out.writeString(countryCode)
        // Presence flag pattern: null writes a single 0; otherwise the writer puts 1 and then the
        // object's own fields inline.
        if (requiredFields == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            requiredFields.writeToParcel(out, flags)
        }
        if (installments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            installments.writeToParcel(out, flags)
        }
        if (customerData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customerData.writeToParcel(out, flags)
        }
        // The boolean goes last as an int, 1 for true and 0 for false, and is read back with != 0.
        out.writeInt(if (autoCompleteData) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PaymentActionEnrolledCard> {
        /**
         * Reads strictly in writer order: nine strings, then three flagged objects, then the
         * boolean. Each flag must be read before deciding whether to call the nested CREATOR, or
         * every later value would be misread.
         */
        override fun createFromParcel(parcel: Parcel): PaymentActionEnrolledCard {
            return PaymentActionEnrolledCard(
                brand = parcel.readString(),
                iin = parcel.readString(),
                type = parcel.readString(),
                issuerName = parcel.readString(),
                issuerCode = parcel.readString(),
                lastFourthDigits = parcel.readString(),
                name = parcel.readString(),
                icon = parcel.readString(),
                countryCode = parcel.readString(),
                requiredFields = if (parcel.readInt() == 0) null else RequiredFields.CREATOR.createFromParcel(parcel),
                installments = if (parcel.readInt() == 0) null else InstallmentsModel.CREATOR.createFromParcel(parcel),
                customerData = if (parcel.readInt() == 0) null else CustomerPayer.CREATOR.createFromParcel(parcel),
                autoCompleteData = parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the given size for Parcelable.Creator.
         */
        override fun newArray(size: Int): Array<PaymentActionEnrolledCard?> {
            return arrayOfNulls(size)
        }
    }
}
