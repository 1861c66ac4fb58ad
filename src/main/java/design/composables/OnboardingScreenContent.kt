/*
 * Lays out an onboarding screen as a column: an illustration area that grows to fill whatever
 * height is left, above a padded block holding a static image, the caller's description text and a
 * full-width continue button. The caller supplies both strings and the click callback. Its
 * modifier is applied only to the outer column, so the overall size of the screen must come from
 * the caller.
 */
package design.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import design.R

@Composable
fun OnboardingScreenContent(
    descriptionText: String,
    buttonText: String,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
    ) {
        // weight(1f) gives this box the height left after the unweighted lower column is measured,
        // so longer description text shrinks the illustration area instead of the lower block.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            OnboardingIllustration(Modifier.fillMaxSize())
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.screen_padding_horizontal)),
            horizontalAlignment = Alignment.Start
        ) {
            // The same large spacing is used above and below the static image, so it sits evenly
            // between the illustration and the text.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_large)))

            Image(
                painter = painterResource(R.drawable.ic_onboarding_static),
                contentDescription = null,
                modifier = Modifier.height(dimensionResource(R.dimen.onboarding_image_height))
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_large)))

            Text(
                text = descriptionText,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_medium)))

            // The button stretches across the padded width, and its label is centred inside it.
            ThemedFilledButton(
                onClick = onContinueClick,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = buttonText,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_medium)))
        }
    }
}
