/*
 * Holds one payment action of the code kind and moves it between Android components as a Parcel.
 * The action carries a payment code, amount, currency and validity dates, plus optional provider,
 * display and UI data. Equality and hashing compare every constructor field, and the amount is
 * compared through Double.compareTo so that equals and hashCode stay consistent. writeToParcel and
 * CREATOR.createFromParcel work as a pair: the reader takes values in exactly the order the writer
 * emits them, and each nullable nested object or boxed Int is preceded by an int flag, 0 for null
 * and 1 for present, so a field that is added, removed or moved must change both methods together.
 */
package app.enrollment3

import android.os.Parcel
import android.os.Parcelable
import app.model3.AdditionalData
import app.model3.UiModel
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * createFromParcel reads paymentMethodType, code and currency back with !!, so a parcel must never
 * hold null in those slots; the non-null types keep this true when the writer is this class.
 */
class PaymentActionCode(
    val isImage: Boolean,
    val paymentMethodType: String,
    val type: String?= null,
    val providerType: String?,
    val startDate: Date?,
    val code: String,
    val reference: String?= null,
    val endDate: Date?,
    val currency: String,
    val amount: Double,
    val imageValue: String?= null,
    val expirationTime: Int?,
    val sdkProvider: PaymentActionSdkProvider?= null,
    val name: String?= null,
    val icon: String?= null,
    val category: String?= null,
    val additionalData: AdditionalData?= null,
    val ui: UiModel?= null
): Action2(), Parcelable {
    /**
     * Returns false for any object that is not a PaymentActionCode, including other Action2
     * subclasses, then compares the fields one by one and stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentActionCode) return false

        if (isImage != other.isImage) return false
        if (paymentMethodType != other.paymentMethodType) return false
        if (type != other.type) return false
        if (providerType != other.providerType) return false
        if (startDate != other.startDate) return false
        if (code != other.code) return false
        if (reference != other.reference) return false
        if (endDate != other.endDate) return false
        if (currency != other.currency) return false
        // Using compareTo instead of != makes NaN equal to NaN and keeps 0.0 apart from -0.0,
        // which matches how Double.hashCode treats those values, so equal objects keep equal
        // hashes.
        if (amount.compareTo(other.amount) != 0) return false
        if (imageValue != other.imageValue) return false
        if (expirationTime != other.expirationTime) return false
        if (sdkProvider != other.sdkProvider) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (category != other.category) return false
        if (additionalData != other.additionalData) return false
        if (ui != other.ui) return false

        return true
    }

    /**
     * Folds every field into the hash with the multiply-by-31 step, and a null field adds 0; for
     * example, isImage true starts result at 1, and the next step gives 31 plus the hash of
     * paymentMethodType.
     */
    override fun hashCode(): Int {
        var result = if (isImage) 1 else 0
        result = 31 * result + paymentMethodType.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (providerType?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + code.hashCode()
        result = 31 * result + (reference?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + currency.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (imageValue?.hashCode() ?: 0)
        result = 31 * result + (expirationTime?.hashCode() ?: 0)
        result = 31 * result + (sdkProvider?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (additionalData?.hashCode() ?: 0)
        result = 31 * result + (ui?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentActionCode(isImage=$isImage, paymentMethodType=$paymentMethodType, type=$type, providerType=$providerType, startDate=$startDate, code=$code, reference=$reference, endDate=$endDate, currency=$currency, amount=$amount, imageValue=$imageValue, expirationTime=$expirationTime, sdkProvider=$sdkProvider, name=$name, icon=$icon, category=$category, additionalData=$additionalData, ui=$ui)"
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isImage) 1 else 0)
        out.writeString(paymentMethodType)
        out.writeString(type)
        out.writeString(providerType)
        // Date is written as a Serializable, which also covers null, so it needs no presence flag;
        // the reader casts it back with as Date?.
        out.writeSerializable(startDate)
        out.writeString(code)
        out.writeString(reference)
        out.writeSerializable(endDate)
        out.writeString(currency)
        out.writeDouble(amount)
        out.writeString(imageValue)
        // A nullable Int has no null form in a parcel, so a flag goes first: null writes [0],
        // while 30 writes [1, 30].
        if (expirationTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expirationTime)
        }
        if (sdkProvider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The provider writes its own fields inline, so the reader must pass the same parcel
            // to PaymentActionSdkProvider.CREATOR straight after it reads the flag.
            sdkProvider.writeToParcel(out, flags)
        }
        out.writeString(name)
        out.writeString(icon)
        out.writeString(category)
        if (additionalData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            additionalData.writeToParcel(out, flags)
        }
        if (ui == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ui.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentActionCode> {
        /**
         * Named arguments are evaluated in the order they are written here, not in constructor
         * order, so this list sets the read order and must mirror writeToParcel line for line;
         * swapping two lines would shift every later read.
         */
        override fun createFromParcel(parcel: Parcel): PaymentActionCode {
            return PaymentActionCode(
                isImage = parcel.readInt() != 0,
                paymentMethodType = parcel.readString()!!,
                type = parcel.readString(),
                providerType = parcel.readString(),
                startDate = parcel.readSerializable() as Date?,
                code = parcel.readString()!!,
                reference = parcel.readString(),
                endDate = parcel.readSerializable() as Date?,
                currency = parcel.readString()!!,
                amount = parcel.readDouble(),
                imageValue = parcel.readString(),
                expirationTime = if (parcel.readInt() == 0) null else parcel.readInt(),
                sdkProvider = if (parcel.readInt() == 0) null else PaymentActionSdkProvider.CREATOR.createFromParcel(parcel),
                name = parcel.readString(),
                icon = parcel.readString(),
                category = parcel.readString(),
                additionalData = if (parcel.readInt() == 0) null else AdditionalData.CREATOR.createFromParcel(parcel),
                ui = if (parcel.readInt() == 0) null else parcelableCreator<UiModel>().createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size filled with null, as Parcelable.Creator requires
         * when arrays of this type are read.
         */
        override fun newArray(size: Int): Array<PaymentActionCode?> {
            return arrayOfNulls(size)
        }
    }
}
