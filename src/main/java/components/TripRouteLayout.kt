/*
 * Lays out a trip's origin and destination with an icon between them.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Origin, icon and destination in one row, [spacing] apart; centred or from the start. */
@Composable
fun TripRouteLayout(
    origin: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    destination: @Composable () -> Unit,
    spacing: Dp,
    isCentered: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = if (isCentered) Arrangement.spacedBy(spacing, Alignment.CenterHorizontally) else Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight with fill false lets origin and destination shrink to share the space when
        // their text is long, without stretching when it is short. The unweighted icon keeps its
        // size.
        Box(Modifier.weight(1f, fill = false)) { origin() }
        icon()
        Box(Modifier.weight(1f, fill = false)) { destination() }
    }
}
