/*
 * Shows a benefit-type message above a row holding a two-option switch and a tooltip, all in a
 * full-width column. The caller's colour strings are parsed as Android colour strings for the
 * message and passed unparsed to the switch. Whatever String the switch reports is forwarded to
 * onSelect unchanged.
 */
package ui.components

import theme.SdkTheme
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.dimens.SdkDimensions
import app.resources2.StringIds
import app.sdk.SdkClient
import androidx.compose.ui.text.font.FontFamily
import designsystem.text.BodyText

@Composable
fun BenefitTypeComponent(
    color: String? = null,
    switchColor: String? = null,
    fontFamily: FontFamily? = null,
    onSelect : (String) -> Unit,
) {
    val context = LocalContext.current
    // styles may be null, so its font family is read with a safe call and the fontFamily parameter
    // is used when it is absent.
    val environment = SdkClient.getInstance(context).config.styles
    Column(modifier = Modifier.fillMaxWidth()) {
        // The body text uses the environment's font setting for textAlign when one is present and
        // falls back to fontFamily otherwise, while the switch and tooltip always take fontFamily.
        BodyText(text = context.getString(StringIds.benefit_type_message),
            color = color?.let { Color(AndroidColor.parseColor(it)) }
                ?: SdkTheme.colors.neutralB,
            fontFamily = environment?.fontFamily ?: fontFamily)
        Spacer(modifier = Modifier.height(SdkDimensions.spacing))
        Row(modifier = Modifier) {
            // The private option is the unchecked side and the other option the checked side, so
            // the message colour doubles as the unchecked colour and switchColor colours the
            // checked side.
            SwitchComponent(
                uncheckedOption = context.getString(StringIds.benefit_type_private_option),
                checkedOption = context.getString(StringIds.benefit_type_junaeb_option),
                uncheckedColor = color,
                checkedColor = switchColor,
                fontFamily = fontFamily,
                accessibilityDescription = "benefit_type_switch",
                onCheckedChange = {
                    onSelect(it)
                })
            Spacer(modifier = Modifier.width(SdkDimensions.spacing))
            // The tooltip gets the same spacing as the gap above the row, and the caller's
            // fontFamily.
            TooltipComponent(
                text = context.getString(StringIds.card_type_tooltip_message),
                fontFamily = fontFamily)
        }
    }
}
