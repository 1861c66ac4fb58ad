package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The OTP input of a dynamic action: code lengths, resend rules and timer, each optional. */
@Parcelize
data class OtpDynamicModel(
    val length: Int?,
    val maxLength: Int?,
    val minLength: Int?,
    val resend: ResendDynamicModel?,
    val timer: TimerModel?
) : Parcelable
