/*
 * Groups composable lambdas for a notification consent banner. bannerLayout centres
 * NotificationBannerContent in a full-size Box, giving it the banner message resource, 24dp
 * vertical and 20dp horizontal padding, and no-op dismiss and accept callbacks. The two
 * button-content lambdas resolve their labels through stringResource, so they must run inside a
 * composition where resources are available.
 */
package app.credits

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds

object NotificationConsentBannersComposables {
    private val bannerLayout: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            NotificationBannerContent(
                resId = ResourceIds.notificationBannerMessage,
                verticalPadding = 24.dp,
                horizontalPadding = 20.dp,
                onDismiss = { },
                onAccept = { }
            )
        }
    }

    /**
     * Long labels are cut to a single line ending in an ellipsis instead of wrapping.
     */
    val filledButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = ResourceIds.filledButtonText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * Follows the same single-line, ellipsis rule as filledButtonContent.
     */
    val elevatedButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = ResourceIds.elevatedButtonText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
