/*
 * Draws one loading screen from a CheckoutLoadingState, centered in a padded full-size column. The
 * state decides whether the spinner shows and supplies the string resources for the title and
 * description, which are resolved here with stringResource.
 */
package app.checkout.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import design.composables.ThemedCircularProgressIndicator

/** One full-screen checkout loading step: the spinner (only where the state shows it), its title and description. */
@Composable
fun CheckoutLoadingStep(state: CheckoutLoadingState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When the state hides the spinner, its 16 dp spacer goes too, so the title centers with
        // no gap above it.
        if (state.shouldShowLoading) {
            ThemedCircularProgressIndicator()
            Spacer(Modifier.height(16.dp))
        }
        Text(stringResource(state.titleResId), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        // A fixed 8 dp gap separates the title from the description.
        Spacer(Modifier.height(8.dp))
        Text(stringResource(state.descriptionResId), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}
