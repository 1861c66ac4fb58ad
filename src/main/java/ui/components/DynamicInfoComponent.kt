/*
 * Shows a logo centered on a padded, full-width strip, with a divider after it. The strip color
 * comes from sdkStyles.global.secondaryBackgroundColor, read with Android's parseColor. It falls
 * back to the theme's grey1 when any link in that chain is null.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.resources2.DimenIds
import app.settings2.SDKStyles

@Composable
fun DynamicInfoComponent(
    logo: String? = null,
    sdkStyles: SDKStyles? = null,
) {
    // A null sdkStyles, global or color string gives null here. A non-null string that parseColor
    // rejects throws instead.
    val colorSecondaryBackground: Color? =
        sdkStyles?.global?.secondaryBackgroundColor?.let { Color(
            android.graphics.Color.parseColor(it)
        ) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorSecondaryBackground
                    ?: SdkTheme.colors.grey1
            )
            .padding(
                horizontal = dimensionResource(DimenIds.horizontalPadding),
                vertical = dimensionResource(DimenIds.verticalPadding)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null logo is passed on as an empty URL rather than leaving the image out. The image is
        // fixed at 125 dp wide inside the padded column.
        GlideImage(
            imageUrl = logo ?: "",
            modifier = Modifier.width(125.dp)
        )
    }
    // The divider sits outside the Column, so it gets none of its background or padding. The
    // caller's layout places it directly after the strip.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = dimensionResource(DimenIds.dividerThickness),
        color = SdkTheme.colors.grey2
    )
}
