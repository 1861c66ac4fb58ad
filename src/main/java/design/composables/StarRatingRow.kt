/*
 * Draws a row of five stars from a fractional rating. Accessibility sees the whole row as one "out
 * of" description rather than as separate star images.
 */
package design.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.money.scaleByRatio
import design.R

@Composable
private fun Star(rating: StarRating) {
    Image(
        imageVector = ImageVector.vectorResource(rating.drawableRes),
        contentDescription = null // ratings are accessed via a contentDescription flag on the whole row
    )
}

@Composable
fun StarRatingRow(rating: Float, modifier: Modifier = Modifier) {
    // The rating is passed through scaleByRatio with ratio 0.5, and the result is put into the
    // out_of string.
    val description = stringResource(R.string.out_of, scaleByRatio(input = rating.toDouble(), ratio = 0.5).toString())

    Row(
        modifier = modifier.semantics {
            contentDescription = description
        }
    ) {
        // Star i is filled from i+0.75 and half-filled from i+0.25; otherwise it is empty. For 2.6
        // that gives filled, filled, half, empty, empty, and any rating of 4.75 or more shows five
        // filled stars.
        for (i in 0..4) {
            Star(
                rating = when {
                    rating >= (i + 0.75) -> StarRating.FILLED
                    rating >= (i + 0.25) -> StarRating.HALF
                    else -> StarRating.EMPTY
                }
            )
        }
    }
}
