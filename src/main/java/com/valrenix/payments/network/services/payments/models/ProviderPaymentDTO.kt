/*
 * Describes what a payment provider asks the client to do next, as Gson parses it from JSON: a
 * type and an action string, a required render_html block, and optional parts such as redirect,
 * payment code, OTP, PIN, SDK provider, image, info, request_html, 3-D Secure redirect or setup,
 * and UI. As a Parcelable it flattens all of this into one stream. The two strings and the
 * required block are written without a flag, while the Boolean and every optional nested object
 * are preceded by a presence int. Nested objects write themselves through their own writeToParcel
 * and are rebuilt by their CREATOR, so the write order in writeToParcel and the read order in the
 * Parcel constructor must stay identical.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.core.models.RedirectDTO

/**
 * otp and pin are var, so they can be replaced after construction. The other properties are fixed
 * once the object is built.
 */
data class ProviderPaymentDTO(
    @SerializedName(value = "type")
    val type: String,
    @SerializedName(value = "connect_websocket")
    val connectWebsocket: Boolean?,
    @SerializedName(value = "action")
    val action: String,
    @SerializedName(value = "render_html")
    val renderHtml: RenderHtmlDTO,
    @SerializedName(value = "redirect")
    val redirect: RedirectDTO?,
    @SerializedName(value = "payment_code")
    val paymentCode: PaymentCodeDTO?,
    @SerializedName(value = "otp")
    var otp: OtpResponseDTO?,
    @SerializedName(value = "pin")
    var pin: PinResponseDTO?,
    @SerializedName(value = "sdk_provider")
    val sdkProvider: PaymentSdkProviderDTO?,
    @SerializedName(value = "image")
    val image: ImageDTO?,
    @SerializedName(value = "info")
    val info: InfoDTO?,
    @SerializedName(value = "request_html")
    val html: HtmlDTO?,
    @SerializedName(value = "three_d_secure_redirect")
    val threeDSecureRedirect: ThreeDSecureRedirectDTO?,
    @SerializedName(value = "three_d_secure_setup")
    val threeDSecureSetup: ThreeDSecureSetupDTO?,
    @SerializedName(value = "ui")
    val ui: UiDTO?
) : Parcelable {
    // Each nullable value is preceded by an int flag telling whether it follows.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        RenderHtmlDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else RedirectDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaymentCodeDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OtpResponseDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PinResponseDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaymentSdkProviderDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ImageDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else InfoDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else HtmlDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ThreeDSecureRedirectDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ThreeDSecureSetupDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UiDTO.CREATOR.createFromParcel(parcel)
    )

    /**
     * Returns 0, which declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // type and action are written as plain strings and read back with !!, which throws if that
        // slot holds a null string.
        parcel.writeString(type)
        // connectWebsocket takes two ints when present (1, then 1 or 0) and a single int 0 when
        // null.
        val connectWebsocket = this.connectWebsocket
        if (connectWebsocket == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (connectWebsocket) 1 else 0)
        }
        parcel.writeString(action)
        // renderHtml is non-null, so it gets no flag, and the reader calls RenderHtmlDTO.CREATOR
        // directly at this position.
        renderHtml.writeToParcel(parcel, flags)
        // From here on, each optional object follows the same pattern: 0 alone for null, otherwise
        // 1 followed by the object's own bytes. Example: a null redirect and a present paymentCode
        // write 0, then 1 and the payment code's data.
        val redirect = this.redirect
        if (redirect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            redirect.writeToParcel(parcel, flags)
        }
        val paymentCode = this.paymentCode
        if (paymentCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentCode.writeToParcel(parcel, flags)
        }
        val otp = this.otp
        if (otp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            otp.writeToParcel(parcel, flags)
        }
        val pin = this.pin
        if (pin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pin.writeToParcel(parcel, flags)
        }
        val sdkProvider = this.sdkProvider
        if (sdkProvider == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sdkProvider.writeToParcel(parcel, flags)
        }
        val image = this.image
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        val info = this.info
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info.writeToParcel(parcel, flags)
        }
        val html = this.html
        if (html == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            html.writeToParcel(parcel, flags)
        }
        val threeDSecureRedirect = this.threeDSecureRedirect
        if (threeDSecureRedirect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            threeDSecureRedirect.writeToParcel(parcel, flags)
        }
        val threeDSecureSetup = this.threeDSecureSetup
        if (threeDSecureSetup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            threeDSecureSetup.writeToParcel(parcel, flags)
        }
        // ui is the last field, so returning early after its 0 flag leaves nothing unwritten.
        val ui = this.ui
        if (ui == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        ui.writeToParcel(parcel, flags)
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel. It
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ProviderPaymentDTO> {
        override fun createFromParcel(parcel: Parcel): ProviderPaymentDTO {
            return ProviderPaymentDTO(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProviderPaymentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
