/*
 * Draws a full-width bottom bar with a top divider, an optional primary button, and then a badge
 * set between two spacers. Colors arrive as strings and are turned into Compose colors with
 * Android's parseColor, so each must be in a form it accepts, such as "#RRGGBB". A string it
 * cannot read throws IllegalArgumentException during composition. A null color string falls back
 * to the theme instead.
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DimenIds
import app.resources2.StringIds
import designsystem.buttons.PrimaryButton
import androidx.compose.ui.text.font.FontFamily

@Composable
fun DynamicBottomComponent(
    customerJourneyColor: String? = null,
    isLoading: Boolean = false,
    hasButton: Boolean = false,
    enabled: Boolean = false,
    buttonColor: String? = null,
    fontFamily: FontFamily? = null,
    onButtonClicked: (() -> Unit) = {  },
) {
    // The whole column is painted with customerJourneyColor when one is given, for example
    // "#FF0000" gives a red bar. Otherwise it uses the theme's neutralW.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (customerJourneyColor != null) Color(android.graphics.Color.parseColor(customerJourneyColor))
                else SdkTheme.colors.neutralW
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = dimensionResource(DimenIds.dividerThickness),
            color = SdkTheme.colors.grey2
        )
        // With hasButton false only the divider, spacers and BottomContent are drawn, and enabled,
        // buttonColor, fontFamily and onButtonClicked have no effect.
        if (hasButton) {
            // containerColor stays null when buttonColor is null, which leaves the fill to
            // PrimaryButton's own handling. contentColor is fixed to white whatever the background
            // is.
            PrimaryButton(
                text = stringResource(StringIds.buttonText),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                enabled = enabled,
                contentColor = Color.White,
                containerColor = buttonColor?.let { Color(android.graphics.Color.parseColor(it)) },
                disabledColor = SdkTheme.colors.grey2,
                fontFamily = fontFamily,
                onPressed = onButtonClicked
            )
        }
        // Both spacers read the same dimension resource, so the badge gets equal gaps above and
        // below.
        Spacer(modifier = Modifier.height(dimensionResource(DimenIds.spacerHeight)))
        // isLoading goes only to the badge. The button does not receive it, so an enabled button
        // stays pressable while loading.
        YunoBadgeComponent(isLoading)
        Spacer(modifier = Modifier.height(dimensionResource(DimenIds.spacerHeight)))
    }
}
