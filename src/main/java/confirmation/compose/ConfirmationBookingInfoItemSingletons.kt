/*
 * Holds one shared composable lambda that fills a booking info button's row with a centred label
 * read from a string resource; the object creates it once, on first use.
 */
package confirmation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.di4.ResourceIds

object ConfirmationBookingInfoItemSingletons {
    // Content of the loading button in the booking info item
    val bookingInfoLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(ResourceIds.bookingInfoButtonText), textAlign = TextAlign.Center)
    }
}
