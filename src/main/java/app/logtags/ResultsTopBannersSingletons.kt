/*
 * Holds the content slot for the results screen's top banner. topBannerContent is a RowScope
 * lambda, so it only runs inside a Row that the caller provides. It lays out a text that fills the
 * free width, then a spacer, then a small tinted icon.
 */
package app.logtags

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.ui.components.Dimens
import app.ui.components.Drawables
import design.composables.stringResourceWithClicks

object ResultsTopBannersSingletons {

    val topBannerContent: @Composable RowScope.() -> Unit = {
        infoBox()
    }

    @Composable
    private fun RowScope.infoBox() {
        val bannerText = stringResourceWithClicks(ResourceIds.resultsBannerText)
        // The 20dp minimum height matches the icon size, and wrapContentHeight centres a short
        // line within that height so the text lines up with the icon. weight(1f) pushes the icon
        // to the row's end.
        Text(
            modifier = Modifier
                .defaultMinSize(minHeight = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f),
            text = bannerText,
            textAlign = TextAlign.Start,
            style = LocalTextStyle.current.merge(MaterialTheme.typography.bodyMedium)
        )
        Spacer(modifier = Modifier.width(dimensionResource(Dimens.iconSpacing)))
        // contentDescription is null, so accessibility services treat the icon as decorative.
        Icon(
            modifier = Modifier.size(20.dp),
            imageVector = ImageVector.vectorResource(Drawables.bannerIcon),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
