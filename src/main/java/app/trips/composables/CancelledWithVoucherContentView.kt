/*
 * Shows the cancellation notice for the voucher case: a tinted icon, a fixed title and description
 * from ResourceIds, and an optional line counting the voucher references. The wording does not
 * depend on any option; the list passed in affects the output only through its size. Gaps use the
 * smaller dimension, so this block sits tighter than the RefundOption-based notice.
 */
package app.trips.composables

import app.trips.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.di4.CheckoutStrings
import app.di4.ResourceIds
import design.composables.annotatedStringResource
import theme.AppTheme

@Composable
fun CancelledWithVoucherContentView(voucherReferences: List<String>) {
    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.smaller)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Decorative icon with no contentDescription, so screen readers skip it; the tint
            // forces the theme's secondary colour onto the drawable.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.cancelled),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
            )
            // Because spacedBy adds its gap on both sides of this Spacer, the icon-to-title
            // distance is smaller + base_use_this + smaller.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.base_use_this)))

            Text(
                text = stringResource(id = ResourceIds.cancelledWithVoucherTitle),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )

            Text(
                text = annotatedStringResource(id = ResourceIds.cancelledWithVoucherDescription),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            // An empty list drops the count line entirely rather than rendering a zero form, and
            // the reference strings themselves are never displayed.
            if (voucherReferences.isNotEmpty()) {
                // pluralStringResource picks the quantity form from the list size, so for English
                // a list of 1 selects the one form and a list of 3 selects the other form.
                Text(
                    text = pluralStringResource(id = CheckoutStrings.voucherReferencesCount, count = voucherReferences.size),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
