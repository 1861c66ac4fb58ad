package app.model3

import android.os.Parcel
import android.os.Parcelable
import analytics.events.LogsConfig
import analytics.events.PerformanceConfig
import app.model3.CustomerPayer as CustomerData

data class PaymentMethodModel(
    /** The identifier of the payment method. */
    val id: String?,

    /** The type of the payment method. */
    val type: String,

    /** The display name of the payment method. */
    val name: String,

    /** The category of the payment method. */
    val category: String,

    /** A URL to an image representing the payment method. */
    val urlImage: String,

    /** The required fields for using this payment method. */
    val requiredFields: RequiredFields?,

    /** Indicates if a payment form is enabled. */
    val formEnable: Boolean,

    /** Indicates if data autocompletion is enabled. */
    val autoCompleteData: Boolean,

    /** Contains customer-related data. */
    val customerData: CustomerData,

    /** Contains information about the card (if applicable). */
    val cardData: PaymentCardInformation?,

    /** Checkout data related to the payment method. */
    val checkout: CheckoutConditions?,

    /** Contains configuration settings for event logging. */
    val eventsLogsConfig: LogsConfig?,

    /** Contains configuration settings for performance monitoring. */
    val performanceConfig: PerformanceConfig?,

    /** Indicates if Click-to-Pay (C2P) is enabled for this payment method. */
    val isC2pEnabled: Boolean?,

    /** Indicates whether this payment method is preferred. */
    val preferred: Boolean?
) : Parcelable {
    /** Determines if the payment method has an identifier. */
    fun hasId(): Boolean = id != null
    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel field for field. The nested writers put their
     * fields inline in this parcel, so their own field order is part of this layout too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(category)
        parcel.writeString(urlImage)
        // A nullable nested object is preceded by a 0/1 flag. When the flag is 0, nothing else is
        // written for that field and the reader skips its createFromParcel.
        if (requiredFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requiredFields.writeToParcel(parcel, flags)
        }
        // Non-null Booleans take a single int, while nullable Booleans below take a flag plus a
        // value. For example, preferred = false writes 1 then 0.
        parcel.writeInt(if (formEnable) 1 else 0)
        parcel.writeInt(if (autoCompleteData) 1 else 0)
        // customerData is non-null and is written without a presence flag, so the reader calls
        // CustomerData.createFromParcel unconditionally.
        customerData.writeToParcel(parcel, flags)
        if (cardData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cardData.writeToParcel(parcel, flags)
        }
        if (checkout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            checkout.writeToParcel(parcel, flags)
        }
        if (eventsLogsConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventsLogsConfig.writeToParcel(parcel, flags)
        }
        if (performanceConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            performanceConfig.writeToParcel(parcel, flags)
        }
        if (isC2pEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isC2pEnabled) 1 else 0)
        }
        if (preferred == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (preferred) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodModel> {
        /**
         * The type, name, category and urlImage fields use !! because writeToParcel always writes
         * non-null values for them. A parcel produced any other way throws a NullPointerException
         * here.
         */
        override fun createFromParcel(parcel: Parcel): PaymentMethodModel {
            return PaymentMethodModel(
                id = parcel.readString(),
                type = parcel.readString()!!,
                name = parcel.readString()!!,
                category = parcel.readString()!!,
                urlImage = parcel.readString()!!,
                requiredFields = if (parcel.readInt() == 0) null else RequiredFields.createFromParcel(parcel),
                formEnable = parcel.readInt() != 0,
                autoCompleteData = parcel.readInt() != 0,
                customerData = CustomerData.createFromParcel(parcel),
                cardData = if (parcel.readInt() == 0) null else PaymentCardInformation.createFromParcel(
                    parcel
                ),
                checkout = if (parcel.readInt() == 0) null else CheckoutConditions.createFromParcel(parcel),
                eventsLogsConfig = if (parcel.readInt() == 0)
                    null
                else
                    LogsConfig.CREATOR.createFromParcel(parcel),
                performanceConfig = if (parcel.readInt() == 0)
                    null
                else
                    PerformanceConfig.createFromParcel(parcel),
                isC2pEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                preferred = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodModel?> {
            return arrayOfNulls(size)
        }
    }
}
