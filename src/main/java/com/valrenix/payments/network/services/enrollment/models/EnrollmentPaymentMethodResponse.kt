/*
 * Holds an enrollment payment method returned by the service, mapped from JSON through Gson
 * annotations, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: both handle every field in constructor order,
 * and each nullable nested object is preceded by an int presence flag. Nested objects write
 * themselves into the same parcel, so their own write and read orders must also match.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.core.models.EventLogConfigDTO
import com.valrenix.payments.network.services.payments.models.FieldsRequiredDTO
import kotlinx.parcelize.parcelableCreator

data class EnrollmentPaymentMethodResponse(
    @SerializedName("code") val code: String,
    @SerializedName("type") val type: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("customer_session") val customerSession: String,
    @SerializedName("category") val category: String?,
    @SerializedName("status") val status: String,
    @SerializedName("sub_status") val subStatus: String?,
    @SerializedName("require_action") val requireAction: RequireActionDTO?,
    @SerializedName("customer_payer") val customerPayer: EnrollmentCustomerPayerDTO?,

    @SerializedName("required_fields") val requiredFields: FieldsRequiredDTO?,

    @SerializedName("provider") val provider: EnrollmentProviderDTO,

    @SerializedName("config") val config: AndroidEnrollmentConfigDTO?,

    // log prop
    @SerializedName("event") val eventConfig: EventLogConfigDTO?,

    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,

    @SerializedName("sdk_steps") val sdkSteps: List<String>?,
    @SerializedName("actual_step") val actualStep: String?
) : Parcelable {

    /**
     * Adding, removing or reordering a field here without the same change in createFromParcel
     * makes every later read pick up the wrong data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(type)
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(customerSession)
        parcel.writeString(category)
        parcel.writeString(status)
        parcel.writeString(subStatus)
        // An absent nested object is written as a 0 flag, and a present one as a 1 flag followed
        // by its own fields. For example, a null requireAction and a present customerPayer produce
        // 0, then 1 and the payer's data.
        if (requireAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requireAction.writeToParcel(parcel, flags)
        }
        if (customerPayer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerPayer.writeToParcel(parcel, flags)
        }
        if (requiredFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requiredFields.writeToParcel(parcel, flags)
        }
        // provider is non-null, so it is written with no presence flag and the reader always
        // decodes it.
        provider.writeToParcel(parcel, flags)
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            config.writeToParcel(parcel, flags)
        }
        if (eventConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventConfig.writeToParcel(parcel, flags)
        }
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        // A null list is written as a negative length, which createStringArrayList turns back into
        // null.
        parcel.writeStringList(sdkSteps)
        parcel.writeString(actualStep)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnrollmentPaymentMethodResponse> {
        /**
         * Reads values in the order writeToParcel wrote them. The !! on code, customerSession and
         * status throws if the parcel holds null at those positions.
         */
        override fun createFromParcel(parcel: Parcel): EnrollmentPaymentMethodResponse {
            return EnrollmentPaymentMethodResponse(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null else RequireActionDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else EnrollmentCustomerPayerDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else FieldsRequiredDTO.CREATOR.createFromParcel(parcel)
                },
                EnrollmentProviderDTO.CREATOR.createFromParcel(parcel),
                parcel.readInt().let {
                    // The config creator is looked up through parcelableCreator rather than
                    // through a CREATOR named in code.
                    if (it == 0) null else parcelableCreator<AndroidEnrollmentConfigDTO>().createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else EventLogConfigDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        /**
         * Parcelable.Creator requires this to build typed arrays, and every slot starts null.
         */
        override fun newArray(size: Int): Array<EnrollmentPaymentMethodResponse?> {
            return arrayOfNulls(size)
        }
    }
}
