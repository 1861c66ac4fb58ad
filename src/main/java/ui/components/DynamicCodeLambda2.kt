/*
 * Draws the download icon tinted with the theme's neutralW colour, with a Spanish screen-reader
 * label.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.runtime.Composable
import app.resources2.DrawableIds
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource

internal object DynamicCodeLambda2 {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(DrawableIds.ic_download),
            contentDescription = "Descargar QR",
            tint = SdkTheme.colors.neutralW
        )
    }
}
