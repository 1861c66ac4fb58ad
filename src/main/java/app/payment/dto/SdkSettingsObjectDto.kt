/*
 * Groups seven optional setting sections found under the JSON "settings" object and parcels them
 * as one block nested inside SdkSettingsDto. writeToParcel emits, for each section in declaration
 * order, an int flag followed by that section's own parcel data. CREATOR reads flags and sections
 * back in that same order, handing the shared Parcel to each section's creator. Adding, removing
 * or reordering a field means changing both methods identically. Otherwise every later read is
 * shifted.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SdkSettingsObjectDto(
    @SerializedName("card") val cardSettings: SDKCardSettingsDTO?,
    @SerializedName("payment_method_list") val paymentMethodList: PaymentMethodListSettingsDTO?,
    @SerializedName("sdk_type") val sdkType: MobileSettingsDto?,
    @SerializedName("urls") val urls: UrlsSettingsDto?,
    @SerializedName("ui") val ui: UiSettingsDto?,
    @SerializedName("click_to_pay") val clickToPay: ClickToPaySettings?,
    @SerializedName("form") val form: FormSettings?
) : Parcelable {
    override fun toString() =
        "SDKSettingsObjectDTO(cardSettings=$cardSettings, paymentMethodList=$paymentMethodList, sdkType=$sdkType, urls=$urls, ui=$ui, clickToPay=$clickToPay, form=$form)"

    override fun describeContents() = 0

    // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Sections are written in this exact order: card, payment method list, sdkType, urls, ui,
        // clickToPay, form. This order matches the named arguments in createFromParcel.
        if (cardSettings != null) {
            dest.writeInt(1); cardSettings.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (paymentMethodList != null) {
            dest.writeInt(1); paymentMethodList.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (sdkType != null) {
            dest.writeInt(1); sdkType.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (urls != null) {
            dest.writeInt(1); urls.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (ui != null) {
            dest.writeInt(1); ui.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (clickToPay != null) {
            dest.writeInt(1); clickToPay.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (form != null) {
            dest.writeInt(1); form.writeToParcel(dest, flags)
        } else dest.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SdkSettingsObjectDto> = object :
            Parcelable.Creator<SdkSettingsObjectDto> {
            // Kotlin evaluates named arguments in the order they appear at the call site, so the
            // flags are read in write order. For example, with only ui present the stream reads 0,
            // 0, 0, 0, 1, ui fields, 0, 0. Any nonzero flag counts as present.
            override fun createFromParcel(parcel: Parcel): SdkSettingsObjectDto = SdkSettingsObjectDto(
                cardSettings = if (parcel.readInt() != 0) SDKCardSettingsDTO.CREATOR.createFromParcel(parcel) else null,
                paymentMethodList = if (parcel.readInt() != 0) PaymentMethodListSettingsDTO.CREATOR.createFromParcel(parcel) else null,
                sdkType = if (parcel.readInt() != 0) MobileSettingsDto.CREATOR.createFromParcel(parcel) else null,
                urls = if (parcel.readInt() != 0) UrlsSettingsDto.CREATOR.createFromParcel(parcel) else null,
                ui = if (parcel.readInt() != 0) UiSettingsDto.CREATOR.createFromParcel(parcel) else null,
                clickToPay = if (parcel.readInt() != 0) ClickToPaySettings.CREATOR.createFromParcel(parcel) else null,
                form = if (parcel.readInt() != 0) FormSettings.CREATOR.createFromParcel(parcel) else null
            )
            // Returns an all-null array of the requested length.
            override fun newArray(size: Int): Array<SdkSettingsObjectDto?> = arrayOfNulls(size)
        }
    }
}
