/*
 * Keeps composable lambdas as fields of one object, so each block of UI content is built once and
 * every reader of a field gets the same instance. Three fields are public pieces: an icon, a
 * status row and a label. The internal surface content hosts a private body lambda.
 */
package app.search.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.ui.components.ColorIds
import app.ui.components.Dimens
import app.ui.components.VehicleStrings

object ComposableSingletonsMivoNixFeedbackSection {
    /**
     * The icon is fixed at 24 dp, whatever the vector's own size.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(ColorIds.sectionIcon),
            contentDescription = stringResource(VehicleStrings.iconDescription),
            modifier = Modifier.size(24.dp),
        )
    }

    /**
     * This lambda takes AnimatedVisibilityScope as its receiver, so it can only be invoked inside
     * that scope, such as the content of an AnimatedVisibility.
     */
    val statusRowContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.rowSpacing)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null description marks the icon as decorative, since the text beside it carries
            // the meaning; both use the primary color.
            Icon(
                imageVector = ImageVector.vectorResource(ColorIds.statusIcon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = stringResource(ResourceIds.feedbackStatusText),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }

    val labelContent: @Composable () -> Unit = {
        Text(text = stringResource(ResourceIds.feedbackLabel))
    }

    private val surfaceBodyContent: @Composable () -> Unit = {
        MivoNixFeedbackSection(Modifier.padding(16.dp))
    }

    /**
     * The body lambda is passed by reference as the Surface's content, so MivoNixFeedbackSection
     * composes over the background color with 16 dp padding on each side.
     */
    internal val surfaceContent: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = surfaceBodyContent,
        )
    }
}
