/*
 * Holds two composable content lambdas in private top-level values, so each is created once and
 * the same instance can be passed wherever that slot is needed. One lays out an icon, a spacer and
 * a text label inside a RowScope. The other draws a small progress indicator inside an
 * AnimatedVisibilityScope.
 */
package app.search.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.ColorIds
import app.ui.components.Dimens
import theme.toOnErrorColor

/**
 * The icon has a null content description because the Text beside it carries the meaning. The
 * spacer width comes from the Dimens.spacing_small dimension resource rather than a fixed dp
 * value.
 */
private val themedFilledButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(
        ImageVector.vectorResource(ColorIds.ic_search),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
    )
    Spacer(
        modifier = Modifier.width(dimensionResource(Dimens.spacing_small)),
    )
    Text(text = stringResource(R.string.swap_cta_description))
}
/**
 * Draws a 16 dp indicator with a 2 dp stroke. Its colour comes from toOnErrorColor applied to the
 * current MaterialTheme color scheme, so it follows the active theme.
 */
private val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(16.dp),
        color = MaterialTheme.colorScheme.toOnErrorColor(),
        strokeWidth = 2.dp,
    )
}
