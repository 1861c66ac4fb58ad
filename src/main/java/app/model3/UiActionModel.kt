package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The dynamic action of a payment screen: its type and texts, and whichever of the image, codes,
 * QR downloads, OTP, info and PIN blocks it carries (each null when absent).
 */
@Parcelize
data class UiActionModel(
    val title: String?,
    val description: String?,
    val type: String?,
    val image: ImageDynamicModel?,
    val copyCodes: List<CopyCodeModel>?,
    val downloads: List<DownloadQrModel>?,
    val otp: OtpDynamicModel?,
    val info: InfoDynamicModel?,
    val pin: PinDynamicModel?
) : Parcelable
