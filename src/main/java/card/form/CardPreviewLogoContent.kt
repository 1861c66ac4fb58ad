/*
 * Composable content for an animated-visibility scope that shows a card logo in a fixed-size box.
 * When no logo key is set, the box stays empty at the same size. The scope serves only as the
 * receiver, and the image uses the brand's drawable or a default one.
 */
package card.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.cardform2.CardBrandInfo
import app.resources2.DrawableIds
import dimens.Dimens

internal data class CardPreviewLogoContent(
    val logoKey: String?,
    val brand: CardBrandInfo?
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        with(scope) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The box keeps the logo size even when it is empty, so the row's size is the same
                // whether or not the logo is shown.
                Box(
                    modifier = Modifier.size(Dimens.cardLogoWidth, Dimens.cardLogoHeight),
                    contentAlignment = Alignment.Center
                ) {
                    // Only whether logoKey is null matters here; its text is never used to choose
                    // the image.
                    if (logoKey != null) {
                        // Falls back to the default logo when no brand is known
                        Image(
                            painterResource(brand?.drawableResId ?: DrawableIds.defaultCardLogo),
                            contentDescription = "Card Logo",
                            modifier = Modifier.size(Dimens.cardLogoWidth, Dimens.cardLogoHeight),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}
