/*
 * Draws a rounded panel colored by a SnackbarStyle, holding a small icon followed by caller
 * content in a row. The style supplies the background and text colors plus the default icon and
 * its tint, and callers can override icon and tint separately. Content runs in a RowScope under a
 * provided text style, so Text inside picks up the style's color without setting one.
 */
package design.composables

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.snackbar.SnackbarStyle
import app.ui.components.Dimens

/**
 * Icon defaults are read from the given style, so passing only a style also swaps the icon and its
 * tint.
 */
@Composable
fun InfoBox(
    modifier: Modifier = Modifier,
    style: SnackbarStyle = SnackbarStyle.INFO,
    @DrawableRes iconResId: Int = style.iconResId,
    @ColorRes iconTintResId: Int = style.iconTintColorResId,
    content: @Composable RowScope.() -> Unit
) = Box(
    modifier = modifier.background(
        color = colorResource(style.backgroundColorResId),
        shape = MaterialTheme.shapes.medium
    ).padding(
        horizontal = dimensionResource(Dimens.infoBoxHorizontalPadding),
        vertical = dimensionResource(Dimens.infoBoxSpacing)
    )
) {
    Row {
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(colorResource(iconTintResId))
        )

        // The vertical padding dimension doubles as the gap between icon and content.
        Spacer(modifier = Modifier.width(dimensionResource(Dimens.infoBoxSpacing)))

        // ProvideTextStyle merges this onto the current text style, so only the color changes for
        // text inside content.
        ProvideTextStyle(
            value = TextStyle.Default.copy(color = colorResource(style.textColorResId))
        ) {
            content()
        }
    }
}
