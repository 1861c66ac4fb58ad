/*
 * Draws a rounded, coloured banner holding an icon, a bold title and a normal-weight subtitle for
 * an error or warning status. One when expression picks the background colour and icon from the
 * status, and another picks the title and subtitle strings. The client config reached through the
 * context only supplies an optional font family. The whole row is one accessibility traversal
 * group, with a test tag built from the status name.
 */
package ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dimens.SdkDimensions
import app.sdk.SdkClient
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.theme.SdkColorsProvider
import designsystem.text.BodyText
import java.util.Locale

@Composable
fun statusBanner(status: BannerStatus, modifier: Modifier = Modifier) {
    val context: Context = LocalContext.current
    val config = SdkClient.getInstance(context).config
    // styles may be null, so both text calls below read fontFamily with a safe call and then pass
    // null.
    val theme = config.styles

    // Each when is used as a value, so it must cover every BannerStatus. A new status value needs
    // a branch here and in the title and subtitle selection below.
    val (containerColor, icon) = when (status) {
        BannerStatus.ERROR -> {
            // Banner colours always come from the light palette, whatever the config styles hold.
            val error = SdkColorsProvider.lightColors.secondary4
            error to DrawableIds.statusErrorIcon
        }

        BannerStatus.WARNING -> {
            val warning = SdkColorsProvider.lightColors.secondary3
            warning to DrawableIds.statusWarningIcon
        }
    }

    val (title, subtitle) = when (status) {
        BannerStatus.ERROR -> context.getString(StringIds.statusErrorTitle) to context.getString(StringIds.statusErrorSubtitle)
        BannerStatus.WARNING -> context.getString(StringIds.statusWarningTitle) to context.getString(StringIds.statusWarningSubtitle)
    }

    // The tag is lowercased with Locale.ROOT, so ERROR always gives "status_banner_error" on any
    // device locale. The traversal group keeps the icon and both texts together for screen
    // readers.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(containerColor, RoundedCornerShape(SdkDimensions.cornerRadius))
            .padding(horizontal = SdkDimensions.spacingLarge, vertical = SdkDimensions.spacingMedium)
            .semantics { isTraversalGroup = true }
            .testTag("status_banner_" + status.name.lowercase(Locale.ROOT)),
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription marks the icon as decorative, leaving the title to state the
        // status. The 2.dp top padding sits inside the spacingLarge-sized box, shrinking the drawn
        // icon.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(SdkDimensions.spacingLarge).padding(top = 2.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            // Title and subtitle share the neutralB colour and differ only in font weight.
            BodyText(
                text = title,
                color = SdkColorsProvider.lightColors.neutralB,
                fontWeight = FontWeight.Bold,
                fontFamily = theme?.fontFamily
            )
            Spacer(modifier = Modifier.height(4.dp))
            BodyText(
                text = subtitle,
                color = SdkColorsProvider.lightColors.neutralB,
                fontWeight = FontWeight.Normal,
                fontFamily = theme?.fontFamily
            )
        }
    }
}
