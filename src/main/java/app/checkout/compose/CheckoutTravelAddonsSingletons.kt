package app.checkout.compose

import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds
import java.util.Locale

/**
 * Composable lambdas of the checkout travel add-ons section, each created once and shared.
 */
object CheckoutTravelAddonsSingletons {

    /**
     * Locale.ROOT keeps the upper-casing the same whatever the device locale is, so rules for
     * letters such as the Turkish dotted i are not applied.
     */
    val labelContent: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(id = ResourceIds.travelAddonsLabel).uppercase(Locale.ROOT),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium,
        )
    }

}
