/*
 * Renders a full-width header band with a 32dp remote image, a bold name and a tappable icon, with
 * a divider underneath. Optional hex color strings override the theme's background and name
 * colors, and the SDK client's configured styles can supply the name's font. Taps on the icon go
 * straight to onClosed, and the component keeps no state of its own.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dimens.SdkDimensions
import payment.dynamicaction.fontFamilyForWeight
import app.resources2.DrawableIds
import app.sdk.SdkClient
import designsystem.text.AppTextSubtitle

/** Cabecera con logo, nombre y botón de cierre. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HeaderComponent(
    imageUrl: String,
    name: String,
    backgroundColor: String? = null,
    textColor: String? = null,
    closable: Boolean = false,
    onClosed: () -> Unit
) {
    val context = LocalContext.current
    // Styles come from the SDK client's config for this context. When they are null or have no
    // font family, the name falls back to fontFamilyForWeight with weight 700, which is
    // FontWeight.Bold.weight.
    val customization = SdkClient.getInstance(context).config.styles

    // parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException
    // on anything else, so only a null value selects the theme color; for example "#FF0000" yields
    // opaque red.
    val finalDefaultBackgroundColor = if (backgroundColor != null) {
        Color(android.graphics.Color.parseColor(backgroundColor))
    } else {
        SdkTheme.colors.neutralW
    }
    // The same rule applies to the name text only. The icon tint and the divider always use theme
    // colors, whatever textColor is.
    val finalDefaultTextColor = if (textColor != null) {
        Color(android.graphics.Color.parseColor(textColor))
    } else {
        SdkTheme.colors.neutralB
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = finalDefaultBackgroundColor),
    ) {
        // The name has weight 1f, so it takes all the width left after the 32dp image and the 24dp
        // icon, keeping the image at the start and the icon at the end. Long names wrap to two
        // lines and then end in an ellipsis.
        Row(
            modifier = Modifier.padding(24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GlideImage(
                imageUrl = imageUrl,
                modifier = Modifier.size(32.dp)
            )
            AppTextSubtitle(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    // Expone el testTag como resource-id
                    .semantics { testTagsAsResourceId = true }
                    .testTag("textView_payment_type"),
                color = finalDefaultTextColor,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontFamily = customization?.fontFamily ?: fontFamilyForWeight(context, FontWeight.Bold.weight)
            )
            Image(
                painter = painterResource(DrawableIds.drawable25),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(interactionSource = null, indication = null) {
                        // The click has a null interaction source and no indication, so a tap
                        // shows no ripple or pressed state.
                        onClosed()
                    },
                colorFilter = ColorFilter.tint(SdkTheme.colors.neutralB)
            )
        }
        HorizontalDivider(
            thickness = SdkDimensions.dividerThickness,
            color = SdkTheme.colors.grey2
        )
    }
}
