/*
 * Draws a fixed-size, clickable suggestion card: a shadowed box whose background is an image
 * loaded with Coil, and whose lower edge holds a clipped, colored column filled by the caller's
 * content. A resource image is handed to the request as is, while a URL image is first rewritten
 * for the card's size in pixels. A click anywhere on the card calls onClick.
 */
package app.search.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.di4.ResourceIds
import app.image.Image
import app.ui.components.ColorIds
import app.ui.components.Dimens
import app.ui.components.Palette
import app.ui.extensions.DisclaimerText
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.size.Scale

@Composable
fun HomeCarrouselSuggestionView(
        image: Image,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        itemContent: @Composable ColumnScope.() -> Unit
) {
        val parcelSeparatorHeight: Dp = 180.dp
        val miniatureViewHeight: Dp = 200.dp
        val separatorImageSize: Dp = 4.dp
        // The caller's modifier comes first in the chain, so its settings apply ahead of the
        // card's shadow, its 200 dp width and its 180 dp height.
        val parcelMiniatureView: Modifier = modifier
        Box(
           modifier = parcelMiniatureView
                   .shadow(
                           elevation = separatorImageSize,
                           shape = MaterialTheme.shapes.medium,
                           spotColor = colorResource(Palette.shadowColor),
                           ambientColor = colorResource(Palette.shadowColor),
                   )
                   .width(miniatureViewHeight)
                   .height(parcelSeparatorHeight)
                   .clickable {
                        onClick.invoke()
                   },
           contentAlignment = Alignment.BottomStart
        ) {
                // Remote images are requested at the card's size in pixels
                val imageHeightPx = with(LocalDensity.current) { parcelSeparatorHeight.toPx() }.toInt()
                // At density 2.0 this gives 360 px high by 400 px wide. toInt drops any fraction,
                // so density 2.625 gives 472 by 525.
                val imageWidthPx = with(LocalDensity.current) { miniatureViewHeight.toPx() }.toInt()
                // A null result from resizedImageUrl hits the !! and throws NullPointerException
                // during composition.
                val model: Any = when (image) {
                        is Image.ResourceImage -> image.imageResourceId
                        is Image.UrlImage -> DisclaimerText.resizedImageUrl(image.imageUrl, imageWidthPx, imageHeightPx)!!
                }
                // Scale.FILL asks Coil to decode at a size that covers the request, and
                // ContentScale.Crop trims the overflow, so the image fills the card. The same
                // placeholder drawable shows while loading and after a failure.
                AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                                .data(model)
                                .scale(Scale.FILL)
                                .placeholder(ColorIds.imagePlaceholder)
                                .error(ColorIds.imagePlaceholder)
                                .build(),
                        contentDescription = stringResource(ResourceIds.suggestionImageDescription),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                )
                // The column is declared after the image, so it draws on top of it. The Box's
                // BottomStart alignment pins it to the card's lower edge, across the full width.
                Column(
                        Modifier
                                .clip(MaterialTheme.shapes.medium)
                                .background(colorResource(Palette.cardBackground))
                                .padding(bottom = dimensionResource(Dimens.bottomPadding))
                                .fillMaxWidth()
                ) {
                        // Runs the caller's content with this Column as its ColumnScope receiver,
                        // so any weight or align modifiers in that content refer to this column.
                        itemContent.invoke(this)
                }
        }
}
