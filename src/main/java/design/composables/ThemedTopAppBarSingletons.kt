/*
 * Holds fixed composable lambdas for a top app bar: an empty header, a navigation icon, and an
 * action icon. The icons are drawn from vector resources in ColorIds and take their descriptions
 * from VehicleStrings string resources.
 */
package design.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.ui.components.ColorIds
import app.ui.components.VehicleStrings

internal object ThemedTopAppBarSingletons {
    /**
     * An empty RowScope lambda that draws nothing. Being stored in an object, it is one shared
     * instance every time it is read.
     */
    val header: (@Composable RowScope.() -> Unit) = {}
    /**
     * Resolves the icon and its localized description while composing, so both follow the current
     * resources and locale.
     */
    val navigationIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(ColorIds.navigationIcon),
            contentDescription = stringResource(VehicleStrings.navigationIconDescription)
        )
    }
    val actions: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(ColorIds.actionIcon),
            contentDescription = stringResource(VehicleStrings.actionIconDescription)
        )
    }
}
