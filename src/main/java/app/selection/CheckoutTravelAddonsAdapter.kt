/*
 * Shows the travel add-ons section for one view state: a loading placeholder while Loading, and
 * the ancillary list once Loaded. isValidItem accepts Loading, and accepts Loaded only when it
 * holds at least one ancillary. Every other state is rejected.
 */
package app.selection

import adapters.SingleItemComposeRecyclerViewAdapter
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout.compose.CheckoutSectionLoadingView
import app.checkout.compose.CheckoutTravelAddonsSection as TravelAddonsSection
import com.raldevio.android.app.features.checkout.CheckoutTravelAddonsViewModel

internal class CheckoutTravelAddonsAdapter(
    travelAddOnsState: CheckoutTravelAddonsViewModel.ViewState,
    private val onLinkClicked: (ancillaryId: String) -> Unit,
    private val onAncillaryClick: (item: Any?) -> Unit
) : SingleItemComposeRecyclerViewAdapter<CheckoutTravelAddonsViewModel.ViewState>(travelAddOnsState) {

    @Composable
    override fun ItemComposable(item: CheckoutTravelAddonsViewModel.ViewState) {
        if (item is CheckoutTravelAddonsViewModel.ViewState.Loading) {
            CheckoutSectionLoadingView()
        } else {
            // Any state that is not Loading is cast to Loaded here, and that cast throws
            // ClassCastException for any other subtype.
            val items = (item as CheckoutTravelAddonsViewModel.ViewState.Loaded).uiModel.ancillaries
            TravelAddonsSection(
                ancillaries = items,
                modifier = Modifier.padding(bottom = 2.dp),
                onLinkClicked = onLinkClicked,
                onAddonSelected = onAncillaryClick
            )
        }
    }

    override fun isValidItem(item: CheckoutTravelAddonsViewModel.ViewState): Boolean {
        return if (item is CheckoutTravelAddonsViewModel.ViewState.Loading) {
            true
        } else {
            val data = (item as? CheckoutTravelAddonsViewModel.ViewState.Loaded)
            // The safe cast yields null for states that are neither Loading nor Loaded, and those
            // states evaluate to false.
            data?.let { it.uiModel.ancillaries.isNotEmpty() } ?: false
        }
    }
}
