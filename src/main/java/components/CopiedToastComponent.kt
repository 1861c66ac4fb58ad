/*
 * Renders the short confirmation shown after something is copied, as a rounded box in the SDK
 * theme's neutral colours.
 */
package components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import designsystem.text.AppTextSmall
import theme.SdkTheme

/** The notice shown after a code is copied: the given message, or the SDK's "copied" text when it is empty. */
@Composable
fun CopiedToastComponent(context: Context, fontFamily: FontFamily?, message: String) {
    // Padding before background leaves a 16dp margin outside the box; padding after it keeps the
    // text 12dp inside the rounded background.
    Box(Modifier.padding(16.dp).background(SdkTheme.colors.neutralB, RoundedCornerShape(8.dp)).padding(12.dp)) {
        AppTextSmall(
            text = message.ifEmpty { context.getString(StringIds.yuno_copied) },
            color = SdkTheme.colors.neutralW,
            fontFamily = fontFamily
        )
    }
}
