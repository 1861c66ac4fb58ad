/*
 * Shows a full-width elevated button, wrapped in AppTheme, that lets the user use their current
 * location. It animates out of view when the permission state is Hidden, and otherwise passes
 * clicks to onCurrentLocationClicked. The state is reduced to a single loading flag for the
 * content. While the state is Loading, that flag swaps the location icon for a small spinner and
 * the regular label for a tracking text.
 */
package fb

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.R
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.booking.ui.LocationPermissionState
import design.R as DesignR
import design.composables.ThemedCircularProgressIndicator
import design.composables.ThemedElevatedButton
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import theme.AppTheme

@Composable
fun currentLocationButton(buttonState: LocationPermissionState, onCurrentLocationClicked: () -> Unit) {
    AppTheme {
        // The current location button will be visible only if the state is not Hidden State
        AnimatedVisibility(visible = buttonState !is LocationPermissionState.Hidden) {
            ThemedElevatedButton(
                onCurrentLocationClicked,
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = dimensionResource(DesignR.dimen.button_padding_horizontal),
                    vertical = dimensionResource(DesignR.dimen.content_spacing)
                )
            ) {
                // Every non-Hidden state other than Loading shows the icon and the regular label,
                // and the button stays clickable while loading.
                currentLocationButtonContent(buttonState is LocationPermissionState.Loading)
            }
        }
    }
}

@Composable
private fun currentLocationButtonContent(isLoading: Boolean) {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // Both branches are sized 24.dp, so the content keeps its size when the icon and the
        // spinner swap.
        if (!isLoading)
            Icon(
                ImageVector.vectorResource(DesignR.drawable.ic_current_location),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
            )
        else
            ThemedCircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
    }
    // The Spacer and Text are emitted after the Column, not inside it, so the button's content
    // layout places them, not the Column.
    Spacer(modifier = Modifier.size(dimensionResource(DesignR.dimen.content_spacing)))
    Text(if (isLoading) stringResource(R.string.tracking_origin) else stringResource(R.string.from_your_current_location))
}
