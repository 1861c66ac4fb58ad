/*
 * Describes one payment method: display text, token, type, category, form switches and nested
 * settings, taken from JSON and made Parcelable. The parcel layout follows declaration order
 * exactly. The Parcel constructor reads it back in the same order. Non-null strings come back
 * through !!, so a null string read at those positions throws instead of building the object.
 * Non-null booleans take one int, while nullable booleans and nullable objects take a flag int
 * first. additionalData is required and is therefore written with no flag.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.core.models.EventLogConfigDTO

data class PaymentMethodDTO(
    @SerializedName("name") val name: String,
    @SerializedName("vaulted_token") val vaultedToken: String,
    @SerializedName("description") val description: String,
    @SerializedName("type") val type: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("required_fields") val requiredFields: FieldsRequiredDTO?,
    @SerializedName("form_enable") val formEnable: Boolean,
    @SerializedName("preferred") val preferred: Boolean?,
    @SerializedName("autocomplete_data") val autoCompleteData: Boolean?,
    @SerializedName("category") val category: String,
    @SerializedName("additional_data") val additionalData: PaymentAdditionalDataDTO,
    @SerializedName("checkout") val checkout: CheckoutDTO?,
    @SerializedName("event") val eventConfig: EventLogConfigDTO?,
    @SerializedName("c2p_enabled") val isC2pEnabled: Boolean?,
    @SerializedName("performance") val performance: PerformanceSettingsDTO?,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else FieldsRequiredDTO.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        PaymentAdditionalDataDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CheckoutDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else EventLogConfigDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else PerformanceSettingsDTO.CREATOR.createFromParcel(parcel)
    )

    /**
     * Each write here must line up with the read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(vaultedToken)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(icon)
        if (requiredFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requiredFields.writeToParcel(parcel, flags)
        }
        // formEnable is non-null, so it is a single int with no flag, and the reader turns it back
        // into a boolean with != 0.
        parcel.writeInt(if (formEnable) 1 else 0)
        // A nullable boolean costs two ints. For example, preferred = false writes 1 then 0, true
        // writes 1 then 1, and null writes only 0.
        if (preferred == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (preferred) 1 else 0)
        }
        if (autoCompleteData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoCompleteData) 1 else 0)
        }
        // category sits between autoCompleteData and additionalData, which is where the
        // constructor reads its fifth string.
        parcel.writeString(category)
        // Because additionalData cannot be null, no flag precedes it, and the constructor calls
        // PaymentAdditionalDataDTO.CREATOR directly at this point.
        additionalData.writeToParcel(parcel, flags)
        if (checkout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            checkout.writeToParcel(parcel, flags)
        }
        if (eventConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventConfig.writeToParcel(parcel, flags)
        }
        // isC2pEnabled uses the same flag-then-value pair as preferred, so null writes a single 0.
        if (isC2pEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isC2pEnabled) 1 else 0)
        }
        // performance is the last entry, so it is also the last value the constructor reads.
        if (performance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            performance.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild PaymentMethodDTO instances, for example when one
     * travels inside a Bundle.
     */
    companion object CREATOR : Parcelable.Creator<PaymentMethodDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodDTO {
            return PaymentMethodDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethodDTO?> {
            return arrayOfNulls(size)
        }
    }
}
