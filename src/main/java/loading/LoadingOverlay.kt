/*
 * A busy overlay for Compose screens. LoadingMessage pairs a title string resource with a
 * description string resource. LoadingOverlay dims the screen with the theme's scrim and draws a
 * centred spinner, adding the two texts only when a message is given.
 */
package loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raldevio.android.R

/** What the app is busy with, as a title and a description. */
enum class LoadingMessage(val titleRes: Int, val descriptionRes: Int) {
    CHECKOUT_CONNECTING_GATEWAY(R.string.checkout_connecting_gateway_title, R.string.checkout_connecting_gateway_description),
    CHECKOUT_PROCESSING_PAYMENT(R.string.checkout_processing_payment_title, R.string.checkout_processing_payment_description),
}

/** A dimmed full-screen layer with a spinner, and the message below it when there is one. */
@Composable
fun LoadingOverlay(message: LoadingMessage? = null) {
    // The scrim at 40% alpha dims what lies underneath; spacedBy with CenterVertically centres the
    // whole group and keeps 16 dp between its items.
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.4f)),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        // With a null message only the spinner shows, still centred.
        if (message != null) {
            // Both texts use inverseOnSurface rather than onSurface, because they are drawn on the
            // scrim and not on a surface.
            Text(stringResource(message.titleRes), color = MaterialTheme.colorScheme.inverseOnSurface, style = MaterialTheme.typography.titleMedium)
            Text(stringResource(message.descriptionRes), color = MaterialTheme.colorScheme.inverseOnSurface, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
