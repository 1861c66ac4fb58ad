/*
 * Draws a form error message with AppTextSmall in the SdkColorDefaults primary4 colour and passes
 * the optional font through.
 */
package designsystem.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import app.theme.SdkColorDefaults
import designsystem.text.AppTextSmall

/** A form's error message in the error colour; nothing is drawn while hidden or without a message. */
@Composable
fun ErrorText(isVisible: Boolean, message: String?, fontFamily: FontFamily? = null) {
    // An empty string is treated like null, so a blank message takes no space.
    if (isVisible && !message.isNullOrEmpty()) {
        AppTextSmall(text = message, color = SdkColorDefaults.colors.primary4, fontFamily = fontFamily)
    }
}
