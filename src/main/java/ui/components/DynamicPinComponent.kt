/*
 * Renders a centered PIN entry block: a bold title, an optional subtitle, then a
 * PinCodeViewComponent of pinLength cells, all on a filled background. Colors come from the
 * optional styles' global hex strings when present and otherwise from SdkTheme. The font family is
 * passed unchanged to every text and to the PIN view.
 */
package ui.components

import theme.SdkTheme
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import app.resources2.DimenIds
import app.settings2.SDKStyles
import designsystem.text.AppTextSmall
import designsystem.text.AppTextSubtitle
import androidx.compose.ui.graphics.Color as ComposeColor

@Composable
fun DynamicPinComponent(
    title: String,
    subtitle: String? = null,
    pinLength: Int,
    styles: SDKStyles? = null,
    fontFamily: FontFamily? = null,
    onPinEntered: (String) -> Unit,
    onValueChanged: (String) -> Unit = {},
) {
    // The safe-call chain stops at any null level, so a missing styles, global or color value
    // falls back to neutralW. A present but unparseable string makes Color.parseColor throw
    // instead of falling back.
    val backgroundColor = styles?.global?.secondaryBackgroundColor?.let {
        ComposeColor(Color.parseColor(it))
    } ?: SdkTheme.colors.neutralW

    val mainTextColor = styles?.global?.primaryTextColor?.let {
        ComposeColor(Color.parseColor(it))
    } ?: SdkTheme.colors.neutralB

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                horizontal = dimensionResource(DimenIds.dimen11),
                vertical = dimensionResource(id = DimenIds.dimen6)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppTextSubtitle(
            text = title,
            color = mainTextColor,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Companion.Center,
            fontFamily = fontFamily,
        )
        // Nothing is drawn when subtitle is null. The secondary text color is resolved only in
        // that case and falls back to grey5.
        subtitle?.let {
            val textColor = styles?.global?.secondaryTextColor?.let {
                ComposeColor(Color.parseColor(it))
            } ?: SdkTheme.colors.grey5

            AppTextSmall(
                text = subtitle,
                modifier = Modifier.padding(
                    top = dimensionResource(id = app.resources2.DimenIds.dimen15),
                ),
                color = textColor,
                textAlign = androidx.compose.ui.text.style.TextAlign.Companion.Center,
                fontFamily = fontFamily,
            )
        }
        // The caller's onValueChanged is handed over as onPinCompleted, while onPinEntered keeps
        // its own name.
        PinCodeViewComponent(
            length = pinLength,
            fontFamily = fontFamily,
            onPinEntered = onPinEntered,
            onPinCompleted = onValueChanged
        )
    }
}
