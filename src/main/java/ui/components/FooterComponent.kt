/*
 * Draws the bottom bar of a form: a full-width column with a top divider, a submit button and a
 * badge below it. Button styling merges two sources, the SDK client's configured button styles and
 * the optional global style passed in. The button style wins for each property it sets, and theme
 * defaults fill in the bar's background. Color strings from the global style go through
 * android.graphics.Color.parseColor, so a string it cannot parse throws during composition.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import designsystem.buttons.PrimaryButton
import app.dimens.SdkDimensions as Spacing
import resources.R
import app.sdk.ButtonStyles as ButtonStyle
import app.sdk.SdkClient
import app.settings2.GlobalStyle
import app.settings2.SDKStyles

@Composable
fun Footer(
    name: String? = null,
    enabled: Boolean = true,
    buttonText: String? = null,
    sdkStyles: SDKStyles? = null,
    fontFamily: FontFamily? = null,
    onClickSubmit: () -> Unit,
) {
    val context = LocalContext.current
    // Button styles are read from the client singleton on each composition; when the config has no
    // styles, every button property below is null and the fallbacks apply.
    val styles = SdkClient.getInstance(context).config.styles
    val stylesButton: ButtonStyle? = styles?.buttonStyles
    val globalStyle: GlobalStyle? = sdkStyles?.global

    // Example: a global primaryBackgroundColor of "#FFFFFF" gives a white bar; with no global
    // style, or no such color in it, the theme's neutralW is used.
    val backgroundColor = globalStyle?.primaryBackgroundColor?.let {
        Color(android.graphics.Color.parseColor(it))
    } ?: SdkTheme.colors.neutralW

    val containerModifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)

    // The given font is used only when the SDK button style sets no font family.
    val buttonFontFamily = stylesButton?.fontFamily
        ?: fontFamily
    val fontStyle = stylesButton?.fontStyle
    val fontSize = stylesButton?.fontSize

    val padding = stylesButton?.padding
    val elevation = stylesButton?.elevation
    val shape = stylesButton?.cornerRadius

    // Button colors fall back to the global style when the SDK button style does not set them
    val bgColor = stylesButton?.backgroundColor
        ?: globalStyle?.accentColor?.let { Color(android.graphics.Color.parseColor(it)) }

    // When neither source sets a text color, null is passed on to PrimaryButton.
    val contentColor: Color? = stylesButton?.contentColor
        ?: globalStyle?.primaryButtonTextColor?.let { Color(android.graphics.Color.parseColor(it)) }

    // The border always takes the global accent color, even when the button style supplies its own
    // background.
    val borderColor = globalStyle?.accentColor?.let { Color(android.graphics.Color.parseColor(it)) }

    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            thickness = Spacing.dividerThickness,
            color = SdkTheme.colors.grey2
        )

        Column(
            modifier = Modifier.padding(Spacing.spacingLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PrimaryButton(
                text = buttonText ?: context.getString(R.string.payment_from_button, name),
                modifier = Modifier.fillMaxWidth(),
                testTag =  "submit_button",
                enabled = enabled,
                contentColor = contentColor,
                containerColor = bgColor,
                fontFamily = buttonFontFamily,
                fontSize = fontSize,
                fontStyle = fontStyle,
                borderColor = borderColor,
                onPressed = onClickSubmit
            )

            Spacer(Modifier.height(Spacing.spacingLarge))

            // The badge is told whether a font was supplied.
            YunoBadgeComponent(fontFamily != null)
        }
    }
}
