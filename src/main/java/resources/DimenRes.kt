/*
 * Holds R dimension ids, not pixel values; callers resolve them through a Resources or Compose
 * dimension lookup.
 */
package resources

import com.raldevio.android.R

/** Dimension ids of the SDK's one-time-code row. */
object DimenRes {
    val otpFieldWidth = R.dimen.otp_field_width
    val otpFieldHeight = R.dimen.otp_field_height
    val otpFieldSpacing = R.dimen.otp_field_spacing
    val shakeAmplitude = R.dimen.shake_amplitude
}
