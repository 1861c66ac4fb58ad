/*
 * Renders a centred cancellation notice whose wording comes entirely from the given RefundOption:
 * a tinted icon, then a title, subtitle and description, all inside AppTheme. The caller picks the
 * text only by choosing the RefundOption, while layout, colours and typography are fixed here. The
 * view holds no state, so each recomposition simply re-reads the option's three resource ids.
 */
package app.trips.composables

import app.trips.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import design.composables.annotatedStringResource
import theme.AppTheme

@Composable
fun CancelledContentView(cancelledContentType: RefundOption) {
    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.large)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is decorative (null contentDescription), so accessibility services skip it,
            // and the tint repaints the drawable in the theme's secondary colour whatever its own
            // colours are.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.cancelled),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
            )
            // spacedBy also puts its gap on both sides of this Spacer, so the icon-to-title
            // distance is large + base_use_this + large, while the gaps between the texts are just
            // large.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.base_use_this)))

            Text(
                text = stringResource(id = cancelledContentType.titleResId),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = stringResource(id = cancelledContentType.subtitleResId),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            // annotatedStringResource keeps any styling spans in the description resource, whereas
            // the title and subtitle go through plain stringResource.
            Text(
                text = annotatedStringResource(id = cancelledContentType.descriptionResId),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
