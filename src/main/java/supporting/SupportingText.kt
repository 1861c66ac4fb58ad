/*
 * Renders nothing for a null or empty string, so callers can pass optional text straight through.
 * The read-only flag picks SdkColorDefaults' primary4, and otherwise grey5. fontFamily is passed
 * to AppTextSmall as is, null included.
 */
package supporting

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import app.theme.SdkColorDefaults
import designsystem.text.AppTextSmall

/** The helper line under a form control; read-only controls show it in the error colour. Nothing without text. */
@Composable
fun SupportingText(isReadOnly: Boolean, supportingText: String?, fontFamily: FontFamily? = null) {
    if (!supportingText.isNullOrEmpty()) {
        AppTextSmall(
            text = supportingText,
            color = if (isReadOnly) SdkColorDefaults.colors.primary4 else SdkColorDefaults.colors.grey5,
            fontFamily = fontFamily,
        )
    }
}
